package com.galvovex.product.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the news server, which cannot be had here. It answers the requests that the app
 * makes, from the data of its seed file (news-seed.json), and keeps what is posted so that the next
 * answer shows it. It listens on the address of the app's setting app_global_address.
 */
public class NewsServer {

    /** One request kind: its parameters and uploaded files in, the JSON (or bytes) to answer out. */
    interface Route {
        Object answer(Map<String, String> params, List<byte[]> files);
    }

    private final HttpServer server;
    private final String address;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private JsonObject data;

    private NewsServer(String address) throws IOException {
        this.address = address;
        URI uri = URI.create(address);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        TopicRoutes.register(this);
        StatsRoutes.register(this);
        ColumnRoutes.register(this);
        LivingRoutes.register(this);
        ArticleRoutes.register(this);
        reset();
        server.start();
    }

    public static NewsServer start(String address) throws IOException {
        return new NewsServer(address);
    }

    public void stop() {
        server.stop(0);
    }

    /** Back to the seed file's data. */
    public void reset() {
        InputStream in = NewsServer.class.getResourceAsStream("/news-seed.json");
        data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        uploads.clear();
    }

    /** A table of the server's data, such as "topics". */
    public JsonArray table(String name) {
        return data.getAsJsonArray(name);
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Keeps an uploaded file and gives the address it is served at. */
    String keepUpload(byte[] bytes) {
        String name = "upload/" + (uploads.size() + 1) + ".jpg";
        uploads.put(name, bytes);
        return address + name;
    }

    public static JsonObject find(JsonArray table, String field, String value) {
        for (JsonElement row : table) {
            if (row.getAsJsonObject().get(field).getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject result(boolean success, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", success);
        reply.addProperty("msg", msg);
        return reply;
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = new HashMap<>();
        List<byte[]> files = new ArrayList<>();
        readForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            readMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
        } else if (body.length > 0) {
            readForm(new String(body, StandardCharsets.UTF_8), params);
        }
        Object answer;
        if (uploads.containsKey(path)) {
            answer = uploads.get(path);
        } else if (routes.containsKey(path)) {
            answer = routes.get(path).answer(params, files);
        } else {
            answer = null;
        }
        byte[] out = answer instanceof byte[] ? (byte[]) answer
                : answer == null ? new byte[0] : new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        // No kept-alive connections: the app's client must not hold one to a server that a later
        // test class replaces.
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void readForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Splits a multipart body into its text fields and its files. */
    private static void readMultipart(byte[] body, String boundary, Map<String, String> params, List<byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            byte[] content = part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            int nameAt = headers.indexOf("name=\"") + 6;
            String name = headers.substring(nameAt, headers.indexOf('"', nameAt));
            if (headers.contains("filename=")) {
                files.add(content);
            } else {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
        }
    }
}
