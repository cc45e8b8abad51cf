/*
 * The stand-in API server's classroom and community endpoints: the courses (curriculum list, and a
 * course's detail with its chapters), kept in memory and seeded from seed_search.json beside
 * seed.json, and the posts (list, like) over the server's post store, which MineRoutes seeds. Lists answer {data, current_page, total}; page and limit are
 * optional (all items on one page without them).
 */
package com.hello.music.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class SearchRoutes {
    private final ApiServer server;
    private final JsonArray curriculum;

    private SearchRoutes(ApiServer server, JsonObject seed) {
        this.server = server;
        curriculum = seed.getAsJsonArray("curriculum");
    }

    static void register(ApiServer server) throws IOException {
        SearchRoutes r = new SearchRoutes(server, JsonParser.parseString(
                Files.readString(server.dir.resolve("seed_search.json"))).getAsJsonObject());
        server.routes.put("/api/client/curriculum/curriculum/list", r::curriculumList);
        server.routes.put("/api/client/curriculum/curriculum/detail", r::curriculumDetail);
        server.routes.put("/api/client/community/post/list", r::postList);
        server.routes.put("/api/client/community/post/like", r::postLike);
    }

    /** Courses of musical_instrument (all without it) whose name holds the name parameter. */
    private JsonElement curriculumList(ApiServer.Call call) {
        String instrument = call.params.get("musical_instrument");
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement element : curriculum) {
            JsonObject course = element.getAsJsonObject();
            if ((instrument == null || instrument.equals(course.get("musical_instrument").getAsString()))
                    && holds(course.get("name"), call.params.get("name"))) {
                found.add(course(course, call));
            }
        }
        return ApiServer.page(found, call, 0);
    }

    /** One course with its chapters in chapter_list. */
    private JsonElement curriculumDetail(ApiServer.Call call) {
        int id = call.intParam("id");
        for (JsonElement element : curriculum) {
            JsonObject course = element.getAsJsonObject();
            if (course.get("id").getAsInt() == id) {
                JsonObject detail = course(course, call);
                detail.add("chapter_list", course.get("chapters").deepCopy());
                return detail;
            }
        }
        throw new ApiServer.ApiError(404, "no course " + id);
    }

    /** Posts whose content holds the content parameter, with the caller's like. */
    private JsonElement postList(ApiServer.Call call) {
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement element : server.posts) {
            JsonObject post = element.getAsJsonObject();
            if (holds(post.get("content"), call.params.get("content"))) found.add(post(post, call));
        }
        return ApiServer.page(found, call, 0);
    }

    /** status 1 likes the post for the caller, 2 takes the like back; answers is_like and like_num. */
    private JsonElement postLike(ApiServer.Call call) {
        JsonObject user = call.needUser();
        int id = call.intParam("id");
        int status = call.intParam("status");
        JsonObject post = null;
        for (JsonElement element : server.posts) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) post = element.getAsJsonObject();
        }
        if (post == null) throw new ApiServer.ApiError(404, "no post " + id);
        JsonObject like = new JsonObject();
        like.add("user_id", user.get("id"));
        like.addProperty("post_id", id);
        server.postLikes.remove(like);
        if (status == 1) server.postLikes.add(like);
        JsonObject json = new JsonObject();
        json.addProperty("is_like", status == 1 ? 1 : 0);
        json.addProperty("like_num", post(post, call).get("like_num").getAsInt());
        return json;
    }

    /** A course as the lists give it: no chapters, the cover as a URL and the chapter count. */
    private static JsonObject course(JsonObject course, ApiServer.Call call) {
        JsonObject json = course.deepCopy();
        json.remove("chapters");
        json.addProperty("cover_url", call.url(course.get("cover").getAsString()));
        json.addProperty("chapter_num", course.getAsJsonArray("chapters").size());
        return json;
    }

    /** A post as the app reads it (CommunityEntity): author, video, likes and comments. */
    private JsonObject post(JsonObject post, ApiServer.Call call) {
        JsonObject json = new JsonObject();
        json.add("id", post.get("id"));
        json.add("content", post.get("content"));
        json.add("created_at", post.get("created_at"));
        json.add("user_info", userInfo(post, call));
        JsonObject video = new JsonObject();
        video.addProperty("video_url", call.url(post.get("video").getAsString()));
        video.addProperty("video_cover_url", call.url(post.get("video_cover").getAsString()));
        json.add("video_info", video);
        int likes = 0;
        int isLike = 0;
        for (JsonElement element : server.postLikes) {
            JsonObject like = element.getAsJsonObject();
            if (!like.get("post_id").equals(post.get("id"))) continue;
            likes++;
            if (call.user != null && like.get("user_id").equals(call.user.get("id"))) isLike = 1;
        }
        json.addProperty("like_num", likes);
        json.addProperty("is_like", isLike);
        JsonArray comments = new JsonArray();
        for (JsonElement element : server.postComments) {
            if (!element.getAsJsonObject().get("post_id").equals(post.get("id"))) continue;
            JsonObject comment = element.getAsJsonObject().deepCopy();
            comment.add("user_info", userInfo(comment, call));
            comment.remove("user_id");
            comments.add(comment);
        }
        json.add("comment_list", comments);
        json.addProperty("comment_num", comments.size());
        return json;
    }

    /** The avatar URL and nickname of the user_id of a post or comment. */
    private JsonObject userInfo(JsonObject owned, ApiServer.Call call) {
        JsonObject user = server.findUser(owned.get("user_id").getAsInt());
        JsonObject info = new JsonObject();
        info.addProperty("head_portrait_url", call.url(user.get("head_portrait").getAsString()));
        info.add("nick_name", user.get("nick_name"));
        return info;
    }

    /** True when the search text is absent or empty, or the value holds it (any case). */
    private static boolean holds(JsonElement value, String text) {
        return text == null || value.getAsString().toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT));
    }
}
