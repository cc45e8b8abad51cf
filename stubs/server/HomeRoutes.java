/*
 * The stand-in server's home endpoints: music types, the piece list with its filters and paging,
 * collections, banners, and the signed-in user's messages (unread counts, a list per kind,
 * set_read). Seeded from seed_home.json beside seed.json; its pieces join the server's pieces.
 */
package com.hello.music.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HomeRoutes {
    /** Message kinds; a message's type is its kind's position + 1, as set_read takes it. */
    private static final String[] KINDS = {"system", "follow", "like", "comment", "examine"};

    private final ApiServer server;
    private final JsonArray types;
    private final JsonArray collections;
    private final JsonArray banners;
    private final JsonArray messages;

    static void register(ApiServer server) throws IOException {
        new HomeRoutes(server);
    }

    private HomeRoutes(ApiServer server) throws IOException {
        this.server = server;
        JsonObject seed = JsonParser.parseString(Files.readString(server.dir.resolve("seed_home.json"))).getAsJsonObject();
        server.music.addAll(seed.getAsJsonArray("music"));
        types = seed.getAsJsonArray("types");
        collections = seed.getAsJsonArray("collections");
        banners = seed.getAsJsonArray("banners");
        messages = seed.getAsJsonArray("messages");
        server.routes.put("/api/client/music/music_type/list", this::types);
        server.routes.put("/api/client/music/music/list", this::musicList);
        server.routes.put("/api/client/music/music_collection/list", this::collectionList);
        server.routes.put("/api/client/music/music_collection/detail", this::collectionDetail);
        server.routes.put("/api/client/home/banner/list", this::banners);
        server.routes.put("/api/client/user/message/count", this::count);
        server.routes.put("/api/client/user/message/set_read", this::setRead);
        for (int i = 0; i < KINDS.length; i++) {
            int type = i + 1;
            server.routes.put("/api/client/user/message/" + KINDS[i] + "_list", call -> ApiServer.page(messages(call, type), call, 0));
        }
    }

    private JsonElement types(ApiServer.Call call) {
        JsonArray data = new JsonArray();
        for (JsonElement type : types) {
            if (is(type.getAsJsonObject(), "musical_instrument", call.params.get("musical_instrument"))) data.add(type);
        }
        return ApiServer.page(data, call, 0);
    }

    /**
     * Pieces that pass every filter given: instrument, is_free, type, piece id (music_id), a part of
     * the name, and search_type 1 (recommended) or 4 (children's).
     */
    private static boolean matches(JsonObject piece, ApiServer.Call call) {
        String name = call.params.get("name");
        String searchType = call.params.get("search_type");
        return is(piece, "musical_instrument", call.params.get("musical_instrument"))
                && is(piece, "is_free", call.params.get("is_free"))
                && is(piece, "music_type_id", call.params.get("music_type_id"))
                && is(piece, "id", call.params.get("music_id"))
                && (name == null || piece.get("name").getAsString().toLowerCase().contains(name.toLowerCase()))
                && (!"1".equals(searchType) || is(piece, "is_recommendation", "1"))
                && (!"4".equals(searchType) || is(piece, "is_children", "1"));
    }

    /** True when no value is asked for, or the field holds it. */
    private static boolean is(JsonObject json, String field, String value) {
        return value == null || value.isEmpty() || json.has(field) && value.equals(json.get(field).getAsString());
    }

    /** The matching pieces; search_type 2 puts the newest first, 3 the most played. */
    private JsonElement musicList(ApiServer.Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement piece : server.music) {
            if (matches(piece.getAsJsonObject(), call)) found.add(piece.getAsJsonObject());
        }
        String searchType = call.params.get("search_type");
        if ("2".equals(searchType)) found.sort(Comparator.comparing((JsonObject p) -> p.get("put_on_time").getAsString()).reversed());
        if ("3".equals(searchType)) found.sort(Comparator.comparingInt((JsonObject p) -> p.get("hit_num").getAsInt()).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject piece : found) data.add(server.item(piece, call));
        return ApiServer.page(data, call, 0);
    }

    private List<JsonObject> pieces(JsonObject collection) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement piece : server.music) {
            if (is(piece.getAsJsonObject(), "music_collection_id", collection.get("id").getAsString())) list.add(piece.getAsJsonObject());
        }
        return list;
    }

    private JsonObject collection(JsonObject collection, ApiServer.Call call) {
        JsonObject json = collection.deepCopy();
        json.addProperty("cover_path_url", call.url(collection.get("cover_path").getAsString()));
        json.addProperty("music_num", pieces(collection).size());
        return json;
    }

    /** Collections holding a piece that passes the filters (music_id: those holding that piece). */
    private JsonElement collectionList(ApiServer.Call call) {
        JsonArray data = new JsonArray();
        for (JsonElement collection : collections) {
            if (pieces(collection.getAsJsonObject()).stream().anyMatch(piece -> matches(piece, call))) {
                data.add(collection(collection.getAsJsonObject(), call));
            }
        }
        return ApiServer.page(data, call, 0);
    }

    /** A collection with its pieces in music_list. */
    private JsonElement collectionDetail(ApiServer.Call call) {
        int id = call.intParam("id");
        for (JsonElement element : collections) {
            if (element.getAsJsonObject().get("id").getAsInt() != id) continue;
            JsonObject json = collection(element.getAsJsonObject(), call);
            JsonArray list = new JsonArray();
            for (JsonObject piece : pieces(element.getAsJsonObject())) list.add(server.item(piece, call));
            json.add("music_list", list);
            return json;
        }
        throw new ApiServer.ApiError(404, "no collection " + id);
    }

    private JsonElement banners(ApiServer.Call call) {
        JsonArray data = new JsonArray();
        for (JsonElement element : banners) {
            JsonObject banner = element.getAsJsonObject().deepCopy();
            banner.addProperty("path_url", call.url(banner.get("path").getAsString()));
            data.add(banner);
        }
        return ApiServer.page(data, call, 0);
    }

    /** The signed-in user's messages of one type, newest first as seeded. */
    private JsonArray messages(ApiServer.Call call, int type) {
        String user = call.needUser().get("id").getAsString();
        JsonArray list = new JsonArray();
        for (JsonElement message : messages) {
            JsonObject json = message.getAsJsonObject();
            if (is(json, "user_id", user) && json.get("type").getAsInt() == type) list.add(json);
        }
        return list;
    }

    /** Unread messages per kind: systemNum, followNum, likeNum, commentNum, examineNum. */
    private JsonElement count(ApiServer.Call call) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < KINDS.length; i++) {
            int unread = 0;
            for (JsonElement message : messages(call, i + 1)) unread += 1 - message.getAsJsonObject().get("is_read").getAsInt();
            json.addProperty(KINDS[i] + "Num", unread);
        }
        return json;
    }

    /** Marks the user's messages of the given type read; answers the new counts. */
    private JsonElement setRead(ApiServer.Call call) {
        for (JsonElement message : messages(call, call.intParam("type"))) message.getAsJsonObject().addProperty("is_read", 1);
        return count(call);
    }
}
