/*
 * The stand-in server's endpoints for the mine tab (part of the API server stand-in): VIP tiers and
 * orders, the signed-in user's music lists, posts, liked posts and comments, post and comment
 * deletion (the owner's only), password and phone changes, and account cancellation. Tiers, posts,
 * comments and post likes are seeded from seed_mine.json. There is no payment service behind an
 * order: it stays unpaid, so nobody becomes VIP through these endpoints.
 */
package com.hello.music.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hello.music.server.ApiServer.ApiError;
import com.hello.music.server.ApiServer.Call;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

final class MineRoutes {
    private final ApiServer server;
    private final JsonArray tiers;
    private final JsonArray posts;
    private final JsonArray comments;
    private final JsonArray postLikes;
    /** Every VIP order: order_no, user_id, vip_config_id, pay_type, amount, status (0 unpaid). */
    private final JsonArray orders = new JsonArray();

    private MineRoutes(ApiServer server) throws IOException {
        this.server = server;
        JsonObject seed = JsonParser.parseString(Files.readString(server.dir.resolve("seed_mine.json"))).getAsJsonObject();
        tiers = seed.getAsJsonArray("vip_configs");
        posts = server.posts;
        posts.addAll(seed.getAsJsonArray("posts"));
        comments = server.postComments;
        comments.addAll(seed.getAsJsonArray("comments"));
        postLikes = server.postLikes;
        postLikes.addAll(seed.getAsJsonArray("post_likes"));
    }

    static void register(ApiServer server) throws IOException {
        MineRoutes mine = new MineRoutes(server);
        String user = "/api/client/user/";
        server.routes.put(user + "vip/config_list", call -> mine.tiers);
        server.routes.put(user + "vip/payment", mine::payment);
        server.routes.put(user + "my_music/like_list", call -> mine.musicOf(server.musicLikes, call));
        server.routes.put(user + "my_music/history_list", call -> mine.musicOf(server.practices, call));
        server.routes.put(user + "my_music/upload_list", call -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement piece : server.music) {
                if (mine.mine(piece, call)) list.add(server.item(piece.getAsJsonObject(), call));
            }
            return ApiServer.page(list, call, 10);
        });
        server.routes.put(user + "my_post/list", call -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement post : mine.posts) {
                if (mine.mine(post, call)) list.add(0, mine.post(post.getAsJsonObject(), new JsonArray(), call));
            }
            return ApiServer.page(list, call, 10);
        });
        server.routes.put(user + "my_post/like_list", call -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement like : mine.postLikes) {
                if (!mine.mine(like, call)) continue;
                JsonObject item = new JsonObject();
                item.add("post_info", mine.post(mine.find(mine.posts, like, "post_id"), new JsonArray(), call));
                list.add(0, item);
            }
            return ApiServer.page(list, call, 10);
        });
        server.routes.put(user + "my_post/comment_list", call -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement post : mine.posts) {
                JsonArray mineOnPost = new JsonArray();
                for (JsonElement comment : mine.comments) {
                    if (mine.mine(comment, call) && same(comment, "post_id", post, "id")) mineOnPost.add(mine.comment(comment.getAsJsonObject(), call));
                }
                if (mineOnPost.size() > 0) list.add(0, mine.post(post.getAsJsonObject(), mineOnPost, call));
            }
            return ApiServer.page(list, call, 10);
        });
        server.routes.put("/api/client/community/post/delete", call -> {
            JsonObject post = mine.owned(mine.posts, call);
            mine.posts.remove(post);
            removeIf(mine.comments, c -> same(c, "post_id", post, "id"));
            removeIf(mine.postLikes, l -> same(l, "post_id", post, "id"));
            return post.get("id");
        });
        server.routes.put("/api/client/community/post_comment/delete", call -> {
            JsonObject comment = mine.owned(mine.comments, call);
            mine.comments.remove(comment);
            return comment.get("id");
        });
        server.routes.put(user + "user/edit_password", call -> {
            JsonObject me = call.needUser();
            if (!call.param("old_password").equals(me.get("password").getAsString())) throw new ApiError(400, "wrong password");
            me.addProperty("password", call.param("password"));
            return server.userJson(me, call);
        });
        server.routes.put(user + "user/reset_mobile", call -> {
            JsonObject me = call.needUser();
            String mobile = call.param("mobile");
            if (!call.param("code").equals(server.smsCodes.get(mobile))) throw new ApiError(400, "wrong code");
            for (JsonElement other : server.users) {
                if (mobile.equals(other.getAsJsonObject().get("mobile").getAsString())) throw new ApiError(400, "phone number in use");
            }
            server.smsCodes.remove(mobile);
            me.addProperty("mobile", mobile);
            me.addProperty("user_name", mobile);
            return server.userJson(me, call);
        });
        server.routes.put(user + "user/cancellation", call -> {
            JsonObject me = call.needUser();
            server.users.remove(me);
            server.tokens.values().removeIf(id -> id == me.get("id").getAsInt());
            removeIf(mine.posts, p -> same(p, "user_id", me, "id"));
            removeIf(mine.comments, c -> same(c, "user_id", me, "id"));
            return me.get("id");
        });
    }

    /** An order for the tier; its pay_info goes to WeChat (pay_type 3) or Alipay (2). */
    private JsonElement payment(Call call) {
        JsonObject me = call.needUser();
        JsonObject tier = find(tiers, call.intParam("vip_config_id"));
        int payType = call.intParam("pay_type");
        if (payType != 2 && payType != 3) throw new ApiError(400, "bad pay_type");
        String orderNo = UUID.randomUUID().toString().replace("-", "");
        JsonObject order = new JsonObject();
        order.addProperty("order_no", orderNo);
        order.add("user_id", me.get("id"));
        order.add("vip_config_id", tier.get("id"));
        order.addProperty("pay_type", payType);
        order.add("amount", tier.get("price"));
        order.addProperty("status", 0);
        order.addProperty("created_at", ApiServer.now());
        orders.add(order);
        String payInfo;
        // The WeChat request built here has no sign field, and its prepayid is the order number; a
        // real WeChat app-pay request carries a sign and a prepay id that WeChat's order API
        // issues.
        if (payType == 3) {
            JsonObject req = new JsonObject();
            req.addProperty("appid", "");
            req.addProperty("partnerid", "");
            req.addProperty("prepayid", orderNo);
            req.addProperty("package", "Sign=WXPay");
            req.addProperty("noncestr", orderNo.substring(0, 16));
            req.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            payInfo = req.toString();
        } else {
            // This Alipay string is unsigned and holds only three fields; the Alipay app SDK
            // expects a signed order string with app_id, method and the business fields in
            // biz_content.
            payInfo = "out_trade_no=" + orderNo + "&total_amount=" + tier.get("price").getAsString() + "&subject=" + tier.get("name").getAsString();
        }
        JsonObject data = new JsonObject();
        data.addProperty("order_no", orderNo);
        data.addProperty("pay_info", payInfo);
        return data;
    }

    /** The caller's pieces among the records (likes or practices), newest first, once each. */
    private JsonElement musicOf(JsonArray records, Call call) {
        List<JsonElement> list = new ArrayList<>();
        List<JsonElement> seen = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject record = records.get(i).getAsJsonObject();
            if (!mine(record, call) || seen.contains(record.get("music_id"))) continue;
            seen.add(record.get("music_id"));
            JsonObject item = new JsonObject();
            item.add("music_info", server.item(server.findMusic(record.get("music_id").getAsInt()), call));
            list.add(item);
        }
        return ApiServer.page(list, call, 10);
    }

    /** A post as the app shows it: its author, the caller's like, counts, cover and the given comments. */
    private JsonObject post(JsonObject stored, JsonArray commentList, Call call) {
        JsonObject post = stored.deepCopy();
        int likes = 0;
        int isLike = 0;
        for (JsonElement like : postLikes) {
            if (!same(like, "post_id", stored, "id")) continue;
            likes++;
            if (mine(like, call)) isLike = 1;
        }
        int count = 0;
        for (JsonElement comment : comments) {
            if (same(comment, "post_id", stored, "id")) count++;
        }
        post.add("user_info", author(stored, call));
        post.addProperty("like_num", likes);
        post.addProperty("comment_num", count);
        post.addProperty("is_like", isLike);
        JsonObject video = new JsonObject();
        video.addProperty("video_cover_url", call.url(stored.get("video_cover").getAsString()));
        video.addProperty("video_url", call.url(stored.get("video").getAsString()));
        post.add("video_info", video);
        post.add("comment_list", commentList);
        return post;
    }

    private JsonObject comment(JsonObject stored, Call call) {
        JsonObject comment = stored.deepCopy();
        comment.add("user_info", author(stored, call));
        return comment;
    }

    private JsonObject author(JsonObject record, Call call) {
        JsonObject user = server.findUser(record.get("user_id").getAsInt());
        JsonObject info = new JsonObject();
        info.add("id", record.get("user_id"));
        info.addProperty("nick_name", user == null ? "" : user.get("nick_name").getAsString());
        info.addProperty("head_portrait_url", user == null ? "" : call.url(user.get("head_portrait").getAsString()));
        return info;
    }

    /** The record of the id parameter, which must be the signed-in caller's. */
    private JsonObject owned(JsonArray records, Call call) {
        call.needUser();
        JsonObject record = find(records, call.intParam("id"));
        if (!mine(record, call)) throw new ApiError(403, "not yours");
        return record;
    }

    private boolean mine(JsonElement record, Call call) {
        return same(record, "user_id", call.needUser(), "id");
    }

    private JsonObject find(JsonArray records, JsonElement ref, String key) {
        return find(records, ref.getAsJsonObject().get(key).getAsInt());
    }

    private static JsonObject find(JsonArray records, int id) {
        for (JsonElement record : records) {
            if (record.getAsJsonObject().get("id").getAsInt() == id) return record.getAsJsonObject();
        }
        throw new ApiError(404, "no record " + id);
    }

    private static boolean same(JsonElement a, String aKey, JsonElement b, String bKey) {
        return a.getAsJsonObject().get(aKey).getAsInt() == b.getAsJsonObject().get(bKey).getAsInt();
    }

    private static void removeIf(JsonArray records, Predicate<JsonElement> test) {
        for (int i = records.size() - 1; i >= 0; i--) {
            if (test.test(records.get(i))) records.remove(i);
        }
    }
}
