package com.galvovex.product.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The news server's columns and their articles: the sub-columns of a column, a column's articles
 * page by page (newest first, after a last file id), its insert modules, the site's live notices
 * and its special configuration.
 */
class ColumnRoutes {

    static void register(final NewsServer server) {
        server.route("api/getColumns", new NewsServer.Route() {
            @Override
            public Object answer(Map<String, String> params, List<byte[]> files) {
                JsonObject reply = new JsonObject();
                reply.add("columns", rows(server.table("columns"), "parentColumnId", params.get("parentColumnID")));
                return reply;
            }
        });
        server.route("api/getArticles", new NewsServer.Route() {
            @Override
            public Object answer(Map<String, String> params, List<byte[]> files) {
                int lastFileId = Integer.parseInt(params.get("lastFileID"));
                int count = Integer.parseInt(params.get("count"));
                List<JsonObject> articles = new ArrayList<>();
                JsonArray extra = new JsonArray();
                for (JsonElement row : rows(server.table("articles"), "columnId", params.get("columnID"))) {
                    JsonObject article = row.getAsJsonObject();
                    if (article.has("isTop")) {
                        extra.add(article);
                    } else if (lastFileId == 0 || article.get("fileId").getAsInt() < lastFileId) {
                        articles.add(article);
                    }
                }
                Collections.sort(articles, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return b.get("fileId").getAsInt() - a.get("fileId").getAsInt();
                    }
                });
                JsonArray list = new JsonArray();
                for (JsonObject article : articles.subList(0, Math.min(count, articles.size()))) {
                    list.add(article);
                }
                JsonObject reply = new JsonObject();
                reply.add("list", list);
                reply.add("extra", lastFileId == 0 ? extra : new JsonArray());
                reply.addProperty("hasMore", articles.size() > count);
                return reply;
            }
        });
        server.route("api/getInsertModules", new NewsServer.Route() {
            @Override
            public Object answer(Map<String, String> params, List<byte[]> files) {
                JsonObject reply = new JsonObject();
                reply.add("list", rows(server.table("insertModules"), "columnID", params.get("columnID")));
                return reply;
            }
        });
        server.route("api/getSpecialConf", new NewsServer.Route() {
            @Override
            public Object answer(Map<String, String> params, List<byte[]> files) {
                JsonObject reply = new JsonObject();
                reply.add("conf", server.table("specialConf").get(0));
                return reply;
            }
        });
        server.route("api/getLiveNotices", new NewsServer.Route() {
            @Override
            public Object answer(Map<String, String> params, List<byte[]> files) {
                JsonObject reply = new JsonObject();
                reply.add("list", server.table("liveNotices"));
                return reply;
            }
        });
    }

    /** The rows of a table whose field has the value. */
    static JsonArray rows(JsonArray table, String field, String value) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : table) {
            if (row.getAsJsonObject().get(field).getAsString().equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }
}
