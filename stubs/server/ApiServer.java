/*
 * Stand-in for the app's API server, which can't be had here: a small HTTP server (the JDK's
 * com.sun.net.httpserver and Gson) that keeps its data in memory, seeded from seed.json beside
 * this file, and serves the score files, covers and music in files/ under /files/. It answers on any
 * host name and path with doubled slashes, as the app's URLs carry them, in the app's envelope
 * {code, msg, data}: 200 for success, 400 for a bad request, 401 when the caller must sign in,
 * 404 for an unknown piece or endpoint. A signed-in caller sends "Authorization: Bearer <token>".
 * Start: see the README; tests start it in-process with start(0).
 */
package com.hello.music.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {
    /** The folder of seed.json and files/, relative to the project's root. */
    public static final String DIR = "stubs/server";

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    final Path dir;
    final Map<String, Route> routes = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final JsonArray users;
    final JsonArray music;
    /** Every practice report: user_id, music_id, created_at; kept for the rankings. */
    public final JsonArray practices = new JsonArray();
    /** Every liked piece: user_id, music_id. */
    final JsonArray musicLikes = new JsonArray();
    /** The community's posts, their comments (post_id) and likes (user_id, post_id). */
    final JsonArray posts = new JsonArray();
    final JsonArray postComments = new JsonArray();
    final JsonArray postLikes = new JsonArray();
    /** The last SMS code sent to each phone number. */
    final Map<String, String> smsCodes = new HashMap<>();

    public interface Route {
        JsonElement handle(Call call);
    }

    /** One request: its parameters (query and form), the caller and the base URL for files. */
    public static final class Call {
        public final Map<String, String> params = new HashMap<>();
        public JsonObject user;
        public String base;

        public String param(String name) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) throw new ApiError(400, "missing " + name);
            return value;
        }

        public int intParam(String name) {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException e) {
                throw new ApiError(400, "bad " + name);
            }
        }

        public JsonObject needUser() {
            if (user == null) throw new ApiError(401, "please sign in");
            return user;
        }

        /** The full URL of a path under this server, or "" for none. */
        public String url(String path) {
            return path == null || path.isEmpty() ? "" : base + path;
        }
    }

    public static final class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public ApiServer(Path dir, int port) throws IOException {
        this.dir = dir;
        JsonObject seed = JsonParser.parseString(Files.readString(dir.resolve("seed.json"))).getAsJsonObject();
        users = seed.getAsJsonArray("users");
        music = seed.getAsJsonArray("music");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        routes.put("/api/client/base/login", this::login);
        routes.put("/api/client/user/user/info", call -> userJson(call.needUser(), call));
        routes.put("/api/client/music/music/detail", call -> detail(findMusic(call.intParam("id")), call));
        routes.put("/api/client/music/music/play", this::play);
        routes.put("/api/client/music/music/practice", this::practice);
        LoginRoutes.register(this);
        HomeRoutes.register(this);
        DetailRoutes.register(this);
        SearchRoutes.register(this);
        MineRoutes.register(this);
    }

    /** Starts a server on the loopback port (0 for a free one) with the seed in DIR. */
    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(Path.of(DIR), port);
        server.http.start();
        return server;
    }

    /** The value for the app's music.server setting: http://127.0.0.1:PORT/ */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdown();
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(Integer.parseInt(args[0]));
        System.out.println("API stand-in at " + server.url() + " (set -Dmusic.server=" + server.url() + ")");
    }

    // ---- endpoints ----

    /** Phone number and password: a new token and the user, as the social logins answer. */
    private JsonElement login(Call call) {
        String mobile = call.param("mobile");
        String password = call.param("password");
        for (JsonElement element : users) {
            JsonObject user = element.getAsJsonObject();
            if (mobile.equals(user.get("mobile").getAsString()) && password.equals(user.get("password").getAsString())) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, user.get("id").getAsInt());
                JsonObject data = new JsonObject();
                data.addProperty("status", 1);
                data.addProperty("token", token);
                data.add("user", userJson(user, call));
                return data;
            }
        }
        throw new ApiError(400, "wrong phone number or password");
    }

    private JsonElement play(Call call) {
        JsonObject piece = findMusic(call.intParam("id"));
        piece.addProperty("hit_num", piece.get("hit_num").getAsInt() + 1);
        return count("hit_num", piece.get("hit_num").getAsInt());
    }

    /** A run that scored 100: kept per user and piece; answers the user's count for the piece. */
    private JsonElement practice(Call call) {
        JsonObject user = call.needUser();
        JsonObject piece = findMusic(call.intParam("id"));
        JsonObject report = new JsonObject();
        report.add("user_id", user.get("id"));
        report.add("music_id", piece.get("id"));
        report.addProperty("created_at", now());
        practices.add(report);
        int num = 0;
        for (JsonElement element : practices) {
            JsonObject r = element.getAsJsonObject();
            if (r.get("user_id").equals(user.get("id")) && r.get("music_id").equals(piece.get("id"))) num++;
        }
        return count("num", num);
    }

    // ---- data ----

    public JsonObject findMusic(int id) {
        for (JsonElement element : music) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) return element.getAsJsonObject();
        }
        throw new ApiError(404, "no piece " + id);
    }

    public JsonObject findUser(int id) {
        for (JsonElement element : users) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) return element.getAsJsonObject();
        }
        return null;
    }

    /** A piece as the lists give it: the stored fields and the URLs of its files. */
    public JsonObject item(JsonObject piece, Call call) {
        JsonObject item = piece.deepCopy();
        for (String file : new String[]{"cover_path", "music_file", "bgm_file"}) {
            item.addProperty(file + "_url", call.url(piece.get(file).getAsString()));
        }
        return item;
    }

    /** A piece with its uploader and the caller's like. */
    public JsonObject detail(JsonObject piece, Call call) {
        JsonObject detail = item(piece, call);
        JsonObject uploader = findUser(piece.get("user_id").getAsInt());
        JsonObject info = new JsonObject();
        info.addProperty("head_portrait_url", call.url(uploader.get("head_portrait").getAsString()));
        info.add("nick_name", uploader.get("nick_name"));
        detail.add("user_info", info);
        detail.addProperty("is_like", 0);
        return detail;
    }

    /** A user as the app sees one: no password, the avatar as a URL. */
    public JsonObject userJson(JsonObject user, Call call) {
        JsonObject json = user.deepCopy();
        json.remove("password");
        json.addProperty("head_portrait_url", call.url(user.get("head_portrait").getAsString()));
        return json;
    }

    private static JsonObject count(String name, int value) {
        JsonObject json = new JsonObject();
        json.addProperty(name, value);
        return json;
    }

    /**
     * A list answer, {data, current_page, total}: the page-th (from 1) run of limit items, limit
     * defaulting to defaultLimit, or to every item when that is 0.
     */
    static JsonObject page(Iterable<JsonElement> items, Call call, int defaultLimit) {
        List<JsonElement> all = new ArrayList<>();
        items.forEach(all::add);
        int page = call.params.containsKey("page") ? call.intParam("page") : 1;
        int limit = call.params.containsKey("limit") ? call.intParam("limit") : defaultLimit > 0 ? defaultLimit : all.size();
        JsonArray data = new JsonArray();
        for (int i = Math.max(0, (page - 1) * limit); i < Math.min(all.size(), page * limit); i++) data.add(all.get(i));
        JsonObject json = new JsonObject();
        json.add("data", data);
        json.addProperty("current_page", page);
        json.addProperty("total", all.size());
        return json;
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    // ---- HTTP ----

    private void exchange(HttpExchange exchange) throws IOException {
        try {
            // A target such as //api/client/... parses as a host and a path: take it whole.
            URI uri = exchange.getRequestURI();
            String raw = uri.getScheme() != null ? uri.getRawPath() : uri.getRawSchemeSpecificPart();
            String path = raw.replaceAll("\\?.*", "").replaceAll("/{2,}", "/");
            if (path.startsWith("/files/")) {
                serveFile(exchange, path.substring("/files/".length()));
                return;
            }
            Call call = new Call();
            String host = exchange.getRequestHeaders().getFirst("Host");
            call.base = host != null ? "http://" + host + "/" : url();
            readParams(exchange.getRequestURI().getRawQuery(), call.params);
            readParams(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), call.params);
            JsonObject envelope = new JsonObject();
            synchronized (this) {
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                Integer userId = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
                call.user = userId != null ? findUser(userId) : null;
                Route route = routes.get(path);
                try {
                    if (route == null) throw new ApiError(404, "no endpoint " + path);
                    JsonElement data = route.handle(call);
                    envelope.addProperty("code", 200);
                    envelope.addProperty("msg", "ok");
                    envelope.add("data", data);
                } catch (ApiError e) {
                    envelope.addProperty("code", e.code);
                    envelope.addProperty("msg", e.getMessage());
                    envelope.add("data", JsonNull.INSTANCE);
                }
            }
            send(exchange, 200, "application/json; charset=utf-8", new GsonBuilder().serializeNulls().create().toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        Path file = dir.resolve("files").resolve(name).normalize();
        if (name.contains("/") || !file.startsWith(dir.resolve("files")) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", ("no file " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, name.endsWith(".png") ? "image/png" : name.endsWith(".wav") ? "audio/wav" : "application/xml", Files.readAllBytes(file));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void readParams(String raw, Map<String, String> params) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }
}
