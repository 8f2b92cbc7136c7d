package com.galvovex.product.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The news server's article requests: an article's detail and recommendations (its column's other
 * articles), its comments (hot ones: at least 5 praises) with their replies, a comment's replies,
 * a comment's praise ("event"), comment deletes and reports. Article comments are the "comments"
 * rows of sourceType "0"; a reply has the topID of its thread's comment.
 */
class ArticleRoutes {

    static void register(final NewsServer server) {
        server.route("api/articleDetail", (params, files) -> {
            JsonObject article = NewsServer.find(server.table("articles"), "fileId", params.get("articleID"));
            return article != null ? article : new JsonObject();
        });
        server.route("api/recommend", (params, files) -> {
            JsonObject article = NewsServer.find(server.table("articles"), "fileId", params.get("articleID"));
            List<JsonObject> others = new ArrayList<>();
            for (JsonElement row : server.table("articles")) {
                if (article != null && row.getAsJsonObject().get("columnId").equals(article.get("columnId")) && row != article) {
                    others.add(row.getAsJsonObject());
                }
            }
            others.sort(Comparator.comparingInt(row -> -row.get("fileId").getAsInt()));
            JsonObject reply = new JsonObject();
            reply.add("list", array(others.subList(0, Math.min(others.size(), Integer.parseInt(params.get("count"))))));
            return reply;
        });
        server.route("api/articleComments", (params, files) -> {
            List<JsonObject> comments = new ArrayList<>();
            for (JsonElement element : server.table("comments")) {
                JsonObject row = element.getAsJsonObject();
                if ("0".equals(row.get("sourceType").getAsString()) && row.get("rootID").getAsString().equals(params.get("articleID"))
                        && !row.has("topID")) {
                    comments.add(withReplies(server, row));
                }
            }
            comments.sort(Comparator.comparingLong(row -> -row.get("created").getAsLong()));
            List<JsonObject> hot = new ArrayList<>();
            for (JsonObject row : comments) {
                if (row.get("countPraise").getAsInt() >= 5) {
                    hot.add(row);
                }
            }
            hot.sort(Comparator.comparingInt(row -> -row.get("countPraise").getAsInt()));
            JsonObject reply = new JsonObject();
            reply.add("hot", array(hot.subList(0, Math.min(3, hot.size()))));
            reply.add("list", array(comments.subList(0, Math.min(comments.size(), Integer.parseInt(params.get("count"))))));
            reply.addProperty("total", comments.size());
            return reply;
        });
        server.route("api/commentReplies", (params, files) -> {
            JsonObject reply = new JsonObject();
            reply.add("top", NewsServer.find(server.table("comments"), "id", params.get("topID")));
            reply.add("list", replies(server, Integer.parseInt(params.get("topID"))));
            return reply;
        });
        server.route("event", (params, files) -> {
            JsonObject comment = NewsServer.find(server.table("comments"), "id", params.get("id"));
            if (comment != null) {
                comment.addProperty("countPraise", comment.get("countPraise").getAsInt() + 1);
            }
            JsonObject data = new JsonObject();
            data.addProperty("result", String.valueOf(comment != null));
            JsonObject reply = new JsonObject();
            reply.add("data", data);
            return reply;
        });
        server.route("api/deleteComments", (params, files) -> {
            boolean deleted = false;
            for (String id : params.get("ids").split(",")) {
                deleted |= server.table("comments").remove(NewsServer.find(server.table("comments"), "id", id));
            }
            return NewsServer.result(deleted, deleted ? "删除成功" : "评论不存在");
        });
        server.route("api/report", (params, files) -> {
            if (NewsServer.find(server.table("comments"), "id", params.get("commentID")) == null) {
                return NewsServer.result(false, "评论不存在");
            }
            JsonObject report = new JsonObject();
            for (String key : new String[]{"commentID", "reason", "userID"}) {
                report.addProperty(key, params.get(key));
            }
            server.table("reports").add(report);
            return NewsServer.result(true, "举报成功");
        });
    }

    /** A copy of the comment with its replies, if any, as "topDiscuss". */
    private static JsonObject withReplies(NewsServer server, JsonObject comment) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> field : comment.entrySet()) {
            copy.add(field.getKey(), field.getValue());
        }
        JsonArray replies = replies(server, comment.get("id").getAsInt());
        if (replies.size() > 0) {
            copy.add("topDiscuss", replies);
        }
        return copy;
    }

    /** The replies in the thread of the comment topId, oldest first. */
    private static JsonArray replies(NewsServer server, int topId) {
        List<JsonObject> replies = new ArrayList<>();
        for (JsonElement element : server.table("comments")) {
            JsonObject row = element.getAsJsonObject();
            if (row.has("topID") && row.get("topID").getAsInt() == topId) {
                replies.add(row);
            }
        }
        replies.sort(Comparator.comparingLong(row -> row.get("created").getAsLong()));
        return array(replies);
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row);
        }
        return array;
    }
}
