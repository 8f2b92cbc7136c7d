package com.galvovex.product.server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * The news server's statistics: each reported event (an article or column statistic, a reader's
 * task, a return from a live item) is kept in the "stats" table with its request's name.
 */
class StatsRoutes {

    static void register(final NewsServer server) {
        for (final String path : new String[]{"api/articleStat", "api/taskSubmit", "api/liveRefresh"}) {
            server.route(path, new NewsServer.Route() {
                @Override
                public Object answer(Map<String, String> params, List<byte[]> files) {
                    JsonObject event = new JsonObject();
                    event.addProperty("request", path);
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        event.addProperty(param.getKey(), param.getValue());
                    }
                    server.table("stats").add(event);
                    return NewsServer.result(true, "");
                }
            });
        }
    }
}
