package com.galvovex.product.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Map;

/**
 * The news server's topic requests: a user's topics of one type, and a topic submit with its
 * pictures.
 */
class TopicRoutes {

    static void register(final NewsServer server) {
        server.route("api/getMyTopics", new NewsServer.Route() {
            @Override
            public Object answer(Map<String, String> params, List<byte[]> files) {
                JsonArray list = new JsonArray();
                for (JsonElement row : server.table("topics")) {
                    JsonObject topic = row.getAsJsonObject();
                    if (topic.get("userID").getAsString().equals(params.get("userID"))
                            && topic.get("type").getAsString().equals(params.get("type"))) {
                        JsonObject root = NewsServer.find(server.table("rootTopics"), "fileID", topic.get("rootID").getAsString());
                        topic.addProperty("topic", root == null ? "" : root.get("title").getAsString());
                        list.add(topic);
                    }
                }
                JsonObject reply = new JsonObject();
                reply.add("list", list);
                return reply;
            }
        });
        server.route("api/submitTopic", new NewsServer.Route() {
            @Override
            public Object answer(Map<String, String> params, List<byte[]> files) {
                JsonObject user = NewsServer.find(server.table("users"), "id", String.valueOf(params.get("userID")));
                if (user == null || !user.get("token").getAsString().equals(params.get("token"))) {
                    return NewsServer.result(false, "登录已失效，请重新登录");
                }
                if (params.get("content") == null || params.get("content").trim().isEmpty()) {
                    return NewsServer.result(false, "内容不能为空");
                }
                JsonArray imgUrl = new JsonArray();
                for (String url : params.get("imgUrl").split(",")) {
                    if (!url.isEmpty()) {
                        imgUrl.add(new JsonPrimitive(url));
                    }
                }
                for (byte[] file : files) {
                    imgUrl.add(new JsonPrimitive(server.keepUpload(file)));
                }
                JsonObject topic = params.containsKey("id") ? NewsServer.find(server.table("topics"), "fileId", params.get("id")) : null;
                if (topic == null) {
                    topic = new JsonObject();
                    topic.addProperty("fileId", 9000 + server.table("topics").size());
                    topic.addProperty("userID", params.get("userID"));
                    topic.addProperty("type", 0);
                    topic.addProperty("countPraise", 0);
                    topic.addProperty("countDiscuss", 0);
                    topic.addProperty("auditType", 0);
                    server.table("topics").add(topic);
                }
                topic.addProperty("rootID", Integer.parseInt(params.get("fileID")));
                topic.addProperty("content", params.get("content"));
                topic.add("imgUrl", imgUrl);
                topic.addProperty("status", 0);
                topic.addProperty("pubTime", System.currentTimeMillis());
                return NewsServer.result(true, "提交成功！");
            }
        });
    }
}
