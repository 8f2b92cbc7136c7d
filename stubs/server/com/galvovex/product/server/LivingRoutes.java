package com.galvovex.product.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The news server's live requests: a live item's detail, posts, comments (and a new comment), room
 * check and online count; the collect state, collect and uncollect; an article's praise (a
 * live item's or a listed article's), answered with a bare true or false. A new comment with a parentID
 * is a reply in its parent's thread.
 */
class LivingRoutes {

    static void register(final NewsServer server) {
        server.route("api/liveDetail", (params, files) -> {
            JsonObject reply = new JsonObject();
            reply.add("main", NewsServer.find(server.table("lives"), "fileId", params.get("liveID")));
            return reply;
        });
        server.route("api/livePosts", (params, files) ->
                page(rows(server.table("livePosts"), "liveId", params.get("liveID"), null, null), "time", params));
        server.route("api/comments", (params, files) -> page(rows(server.table("comments"), "rootID", params.get("rootID"),
                "sourceType", params.get("sourceType")), "created", params));
        server.route("api/submitComment", (params, files) -> {
            if (params.get("content") == null || params.get("content").trim().isEmpty()) {
                return NewsServer.result(false, "评论内容不能为空");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("id", 7000 + server.table("comments").size());
            for (String key : new String[]{"rootID", "sourceType", "userID", "userName", "content"}) {
                comment.addProperty(key, params.get(key));
            }
            comment.addProperty("created", System.currentTimeMillis());
            comment.addProperty("countPraise", 0);
            JsonObject parent = NewsServer.find(server.table("comments"), "id", String.valueOf(params.get("parentID")));
            if (parent != null) {
                // a reply: in its parent's thread, answering the parent
                comment.addProperty("topID", parent.has("topID") ? parent.get("topID").getAsInt() : parent.get("id").getAsInt());
                JsonObject info = new JsonObject();
                info.addProperty("parentId", parent.get("id").getAsInt());
                info.add("parentUser", parent.get("userName"));
                comment.add("info", info);
            }
            server.table("comments").add(comment);
            return NewsServer.result(true, "评论成功");
        });
        server.route("api/liveRoom", (params, files) -> {
            JsonObject live = NewsServer.find(server.table("lives"), "fileId", params.get("liveID"));
            if (live == null) {
                return NewsServer.result(false, "直播间不存在");
            }
            int status = live.get("status").getAsInt();
            return status == 2 || status == 4 ? NewsServer.result(false, "直播已结束") : NewsServer.result(true, "");
        });
        server.route("api/liveOnlineCount", (params, files) -> {
            JsonObject live = NewsServer.find(server.table("lives"), "fileId", params.get("liveID"));
            JsonObject reply = new JsonObject();
            reply.addProperty("count", live == null ? 0 : live.get("online").getAsInt());
            return reply;
        });
        server.route("api/collectState", (params, files) -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("collected", collect(server, params) != null);
            return reply;
        });
        server.route("api/collect", (params, files) -> {
            JsonObject row = collect(server, params);
            if ("1".equals(params.get("type"))) {
                if (row == null) {
                    return NewsServer.result(false, "未收藏");
                }
                server.table("collects").remove(row);
                return NewsServer.result(true, "已取消收藏");
            }
            if (row != null) {
                return NewsServer.result(false, "已收藏");
            }
            row = new JsonObject();
            for (String key : new String[]{"userID", "articleID", "sourceType", "imageUrl"}) {
                row.addProperty(key, params.get(key));
            }
            server.table("collects").add(row);
            return NewsServer.result(true, "收藏成功");
        });
        server.route("api/praise", (params, files) -> {
            JsonObject item = NewsServer.find(server.table("lives"), "articleId", params.get("articleID"));
            if (item == null) {
                item = NewsServer.find(server.table("articles"), "fileId", params.get("articleID"));
            }
            if (item != null) {
                item.addProperty("countPraise", item.get("countPraise").getAsInt() + 1);
                JsonObject praise = new JsonObject();
                praise.addProperty("userID", params.get("userID"));
                praise.addProperty("articleID", params.get("articleID"));
                server.table("praises").add(praise);
            }
            return new JsonPrimitive(item != null);
        });
    }

    /** The user's collect of the article, or null. */
    private static JsonObject collect(NewsServer server, Map<String, String> params) {
        for (JsonObject row : rows(server.table("collects"), "userID", params.get("userID"), "articleID", params.get("articleID"))) {
            if (row.get("sourceType").getAsString().equals(params.get("sourceType"))) {
                return row;
            }
        }
        return null;
    }

    /** The rows whose field equals value (and field2 value2, when given). */
    private static List<JsonObject> rows(JsonArray table, String field, String value, String field2, String value2) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : table) {
            JsonObject row = element.getAsJsonObject();
            if (row.get(field).getAsString().equals(value) && (field2 == null || row.get(field2).getAsString().equals(value2))) {
                found.add(row);
            }
        }
        return found;
    }

    /** One page ("page" from 0, "pageSize") of the rows sorted by the time field, "order" asc or desc. */
    private static JsonObject page(List<JsonObject> rows, final String timeField, Map<String, String> params) {
        Collections.sort(rows, Comparator.comparingLong(row -> row.get(timeField).getAsLong()));
        if ("desc".equals(params.get("order"))) {
            Collections.reverse(rows);
        }
        int size = Integer.parseInt(params.get("pageSize"));
        int from = Math.min(rows.size(), Integer.parseInt(params.get("page")) * size);
        JsonArray list = new JsonArray();
        for (JsonObject row : rows.subList(from, Math.min(rows.size(), from + size))) {
            list.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        reply.addProperty("total", rows.size());
        return reply;
    }
}
