/*
 * Stand-in API server (see ApiServer): the piece detail's endpoints. The detail gains the caller's
 * like (is_like) and place in the rankings (rankingInfo); a piece is liked and unliked (status 1 /
 * 2, one like a user, like_num follows); comments are listed and published; and each piece has
 * three rankings from the stored practice reports:
 * 1 everyone, 2 the caller's region (city, else province, else country), 3 the last seven days.
 * seed_detail.json adds users and their reports. The collections that hold a piece are HomeRoutes'
 * collection list filtered by music_id.
 */
package com.hello.music.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Holds the piece-detail routes, which share the server's pieces, users, practice reports and
 * likes; comments live only in this instance's list, which is never trimmed.
 */
final class DetailRoutes {
    private static final String MUSIC = "/api/client/music/";

    private final ApiServer server;
    private final JsonArray comments = new JsonArray();

    private DetailRoutes(ApiServer server) {
        this.server = server;
    }

    static void register(ApiServer server) throws IOException {
        // The extra users join the server's users, so findUser and the rankings can see them as
        // well as the users in seed.json.
        JsonObject seed = JsonParser.parseString(Files.readString(server.dir.resolve("seed_detail.json"))).getAsJsonObject();
        server.users.addAll(seed.getAsJsonArray("users"));
        for (JsonElement element : seed.getAsJsonArray("practices")) {
            JsonObject runs = element.getAsJsonObject();
            // A seeded entry stands for several identical reports: one with runs 3 becomes three
            // reports; runs 0 or less adds none.
            for (int i = runs.get("runs").getAsInt(); i > 0; i--) {
                // Each report is its own copy without runs, so the seed entry is left as it was
                // and the reports match what practice() stores.
                JsonObject report = runs.deepCopy();
                report.remove("runs");
                server.practices.add(report);
            }
        }
        DetailRoutes routes = new DetailRoutes(server);
        // ApiServer's constructor has already put a route for this path, and this put replaces it,
        // so this detail is the one served.
        server.routes.put(MUSIC + "music/detail", routes::detail);
        server.routes.put(MUSIC + "music/like", routes::like);
        server.routes.put(MUSIC + "music_comment/list", routes::comments);
        server.routes.put(MUSIC + "music_comment/publish", routes::publish);
        server.routes.put(MUSIC + "music/ranking_list", routes::rankingList);
        // The collection list also filters by instrument for the home screen: that stays with the
        // route already there.
    }

    /**
     * Signed-out callers get server.detail unchanged: is_like stays 0 and rankingInfo is left out.
     */
    private JsonElement detail(ApiServer.Call call) {
        JsonObject piece = server.findMusic(call.intParam("id"));
        JsonObject detail = server.detail(piece, call);
        if (call.user == null) return detail;
        int musicId = piece.get("id").getAsInt();
        detail.addProperty("is_like", findLike(call.user, musicId) != null ? 1 : 0);
        // rankingInfo appears only when the caller has at least one report for the piece. The
        // caller always passes its own region filter, so city_num is then at least 1.
        int country = place(ranking(musicId, null, null), call.user);
        if (country > 0) {
            JsonObject info = person(call.user, call);
            info.addProperty("city_num", place(ranking(musicId, sameRegion(call.user), null), call.user));
            info.addProperty("country_num", country);
            detail.add("rankingInfo", info);
        }
        return detail;
    }

    /**
     * Liking is idempotent: status 1 with a like already there, or 2 with none, leaves change at
     * 0. So like_num goes 5, 6, 6 over two likes and 6, 5, 5 over two unlikes.
     */
    private JsonElement like(ApiServer.Call call) {
        JsonObject user = call.needUser();
        JsonObject piece = server.findMusic(call.intParam("id"));
        int status = call.intParam("status");
        if (status != 1 && status != 2) throw new ApiServer.ApiError(400, "bad status");
        JsonObject like = findLike(user, piece.get("id").getAsInt());
        // like_num is written back even when change is 0, so the answer always carries the stored
        // count.
        int change = 0;
        if (status == 1 && like == null) {
            like = new JsonObject();
            like.add("user_id", user.get("id"));
            like.add("music_id", piece.get("id"));
            like.addProperty("created_at", ApiServer.now());
            server.musicLikes.add(like);
            change = 1;
        } else if (status == 2 && like != null) {
            server.musicLikes.remove(like);
            change = -1;
        }
        piece.addProperty("like_num", piece.get("like_num").getAsInt() + change);
        JsonObject data = new JsonObject();
        data.add("like_num", piece.get("like_num"));
        return data;
    }

    /**
     * user_id is compared as a JSON value against the caller's id element, and music_id as an int.
     */
    private JsonObject findLike(JsonObject user, int musicId) {
        for (JsonElement element : server.musicLikes) {
            JsonObject like = element.getAsJsonObject();
            if (like.get("user_id").equals(user.get("id")) && like.get("music_id").getAsInt() == musicId) return like;
        }
        return null;
    }

    /** A piece's comments, newest first, each with its author. */
    private JsonElement comments(ApiServer.Call call) {
        // findMusic answers 404 for an unknown piece before any comment is read.
        JsonElement musicId = server.findMusic(call.intParam("music_id")).get("id");
        JsonArray list = new JsonArray();
        // publish appends, so walking the list from its end gives newest first.
        for (int i = comments.size() - 1; i >= 0; i--) {
            JsonObject comment = comments.get(i).getAsJsonObject();
            if (!comment.get("music_id").equals(musicId)) continue;
            JsonObject row = comment.deepCopy();
            row.add("user_info", person(server.findUser(comment.get("user_id").getAsInt()), call));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("comments", list);
        return data;
    }

    /**
     * The piece is looked up before content is read. So an unknown piece gives 404 even when
     * content is missing, and a missing or empty content gives 400 before anything is stored.
     */
    private JsonElement publish(ApiServer.Call call) {
        JsonObject user = call.needUser();
        JsonObject piece = server.findMusic(call.intParam("music_id"));
        JsonObject comment = new JsonObject();
        // Comments are never removed, so ids run 1, 2, 3 in publish order across all pieces.
        comment.addProperty("id", comments.size() + 1);
        comment.add("music_id", piece.get("id"));
        comment.add("user_id", user.get("id"));
        comment.addProperty("content", call.param("content"));
        comment.addProperty("created_at", ApiServer.now());
        comments.add(comment);
        piece.addProperty("comment_num", piece.get("comment_num").getAsInt() + 1);
        return comment;
    }

    /** A bare array: head_portrait_url, nick_name and num (the runs reported), most runs first. */
    private JsonElement rankingList(ApiServer.Call call) {
        int musicId = server.findMusic(call.intParam("music_id")).get("id").getAsInt();
        List<JsonObject> rows;
        // type is parsed before it is checked: a non-number is "bad type" from intParam, and any
        // number other than 1 to 3 is "bad type" here. Both are 400.
        switch (call.intParam("type")) {
            case 1:
                rows = ranking(musicId, null, null);
                break;
            case 2:
                // A signed-out caller gets no region filter, so type 2 then gives the same list as
                // type 1.
                rows = ranking(musicId, call.user == null ? null : sameRegion(call.user), null);
                break;
            case 3:
                // The fixed-width "yyyy-MM-dd HH:mm:ss" strings sort in time order, so the plain
                // string comparison in ranking() selects reports from the last seven days.
                rows = ranking(musicId, null, LocalDateTime.now().minusDays(7).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                break;
            default:
                throw new ApiServer.ApiError(400, "bad type");
        }
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject json = person(server.findUser(row.get("user_id").getAsInt()), call);
            json.add("num", row.get("num"));
            list.add(json);
        }
        return list;
    }

    /** user_id and num for each user the filter lets in with reports since then (null: ever). */
    private List<JsonObject> ranking(int musicId, Predicate<JsonObject> users, String since) {
        // Runs are counted per user across the piece's reports. The user filter is applied only
        // after counting, so it is checked once per user, not once per report.
        Map<Integer, Integer> runs = new LinkedHashMap<>();
        for (JsonElement element : server.practices) {
            JsonObject report = element.getAsJsonObject();
            if (report.get("music_id").getAsInt() != musicId) continue;
            if (since != null && report.get("created_at").getAsString().compareTo(since) < 0) continue;
            runs.merge(report.get("user_id").getAsInt(), 1, Integer::sum);
        }
        List<JsonObject> rows = new ArrayList<>();
        runs.forEach((userId, num) -> {
            if (users != null && !users.test(server.findUser(userId))) return;
            JsonObject row = new JsonObject();
            row.addProperty("user_id", userId);
            row.addProperty("num", num);
            rows.add(row);
        });
        // Most runs first, with ties broken by the lower user id. Users 1 and 3 with 2 runs each
        // and user 2 with 5 come out in the order 2, 1, 3.
        rows.sort(Comparator.comparingInt((JsonObject row) -> -row.get("num").getAsInt())
                .thenComparingInt(row -> row.get("user_id").getAsInt()));
        return rows;
    }

    /** 1 for the first place, 0 when the user is not in the ranking. */
    private static int place(List<JsonObject> rows, JsonObject user) {
        for (int i = 0; i < rows.size(); i++) {
            // Positions count from 1. The row's id, built from an int, is compared as a JSON value
            // with the user's id element.
            if (rows.get(i).get("user_id").equals(user.get("id"))) return i + 1;
        }
        return 0;
    }

    private static Predicate<JsonObject> sameRegion(JsonObject user) {
        // The region is taken from the caller: city_name when set, else province_name, else
        // country_name. Other users must match the caller in that one field. The caller's three
        // fields must be present and be strings.
        String field = !user.get("city_name").getAsString().isEmpty() ? "city_name"
                : !user.get("province_name").getAsString().isEmpty() ? "province_name" : "country_name";
        return other -> other.get(field).equals(user.get(field));
    }

    private JsonObject person(JsonObject user, ApiServer.Call call) {
        JsonObject json = new JsonObject();
        // call.url gives "" when head_portrait is empty, so a user without an avatar gets an empty
        // URL.
        json.addProperty("head_portrait_url", call.url(user.get("head_portrait").getAsString()));
        json.add("nick_name", user.get("nick_name"));
        return json;
    }
}
