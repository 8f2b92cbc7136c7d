package com.galvovex.product.server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * The news server's statistics: each reported event is kept in the "stats" table.
 */
class StatsRoutes {

    static void register(final NewsServer server) {
        server.route("api/articleStat", new NewsServer.Route() {
            @Override
            public Object answer(Map<String, String> params, List<byte[]> files) {
                JsonObject event = new JsonObject();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    event.addProperty(param.getKey(), param.getValue());
                }
                server.table("stats").add(event);
                return NewsServer.result(true, "");
            }
        });
    }
}
