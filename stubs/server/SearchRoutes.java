/*
 * The stand-in API server's classroom and community endpoints: the courses (curriculum list, and a
 * course's detail with its chapters) and the posts (list, like), kept in memory and seeded from
 * seed_search.json beside seed.json. Lists answer {data, current_page, total}; page and limit are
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
    private final JsonArray posts;

    private SearchRoutes(ApiServer server, JsonObject seed) {
        this.server = server;
        curriculum = seed.getAsJsonArray("curriculum");
        posts = seed.getAsJsonArray("posts");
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
        return page(found, call);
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
        for (JsonElement element : posts) {
            JsonObject post = element.getAsJsonObject();
            if (holds(post.get("content"), call.params.get("content"))) found.add(post(post, call));
        }
        return page(found, call);
    }

    /** status 1 likes the post for the caller, 2 takes the like back; answers is_like and like_num. */
    private JsonElement postLike(ApiServer.Call call) {
        JsonObject user = call.needUser();
        int id = call.intParam("id");
        int status = call.intParam("status");
        for (JsonElement element : posts) {
            JsonObject post = element.getAsJsonObject();
            if (post.get("id").getAsInt() == id) {
                JsonArray liked = post.getAsJsonArray("liked_by");
                liked.remove(user.get("id"));
                if (status == 1) liked.add(user.get("id"));
                JsonObject json = new JsonObject();
                json.addProperty("is_like", status == 1 ? 1 : 0);
                json.addProperty("like_num", liked.size());
                return json;
            }
        }
        throw new ApiServer.ApiError(404, "no post " + id);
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
        video.addProperty("video_cover_url", call.url(post.get("cover").getAsString()));
        json.add("video_info", video);
        JsonArray liked = post.getAsJsonArray("liked_by");
        json.addProperty("like_num", liked.size());
        json.addProperty("is_like", call.user != null && liked.contains(call.user.get("id")) ? 1 : 0);
        JsonArray comments = new JsonArray();
        for (JsonElement element : post.getAsJsonArray("comments")) {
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

    private static JsonObject page(List<JsonElement> items, ApiServer.Call call) {
        int page = call.params.containsKey("page") ? call.intParam("page") : 1;
        int limit = call.params.containsKey("limit") ? call.intParam("limit") : items.size();
        JsonArray data = new JsonArray();
        for (int i = Math.max(0, (page - 1) * limit); i < Math.min(items.size(), page * limit); i++) {
            data.add(items.get(i));
        }
        JsonObject json = new JsonObject();
        json.add("data", data);
        json.addProperty("current_page", page);
        json.addProperty("total", items.size());
        return json;
    }
}
