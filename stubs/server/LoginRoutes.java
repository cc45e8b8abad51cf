/*
 * The stand-in API server's sign-in endpoints (see ApiServer): guide banners and country calling
 * codes (seed_login.json), SMS codes, phone sign-in with an SMS code beside ApiServer's password
 * sign-in, register (binding a WeChat or QQ openid), password reset, and WeChat and QQ sign-in by
 * openid. The SMS gateway is a plain stand-in too: it prints each code it would text and keeps the
 * last text to each phone (lastSms).
 */
package com.hello.music.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class LoginRoutes {
    private static final String LOGIN = "/api/client/base/login";
    /** The SMS gateway's last text to each phone. */
    private static final Map<String, String> SENT = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final ApiServer server;
    private final JsonObject seed;

    private LoginRoutes(ApiServer server) throws IOException {
        this.server = server;
        seed = JsonParser.parseString(Files.readString(server.dir.resolve("seed_login.json"))).getAsJsonObject();
    }

    public static void register(ApiServer server) {
        LoginRoutes r;
        try {
            r = new LoginRoutes(server);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ApiServer.Route byPassword = server.routes.get(LOGIN);
        server.routes.put(LOGIN, call -> call.params.containsKey("code") ? r.signIn(r.user(call, false), call) : byPassword.handle(call));
        server.routes.put("/api/client/home/banner/guideBanner", r::guideBanner);
        server.routes.put("/api/client/base/countryMobilePrefix", r::prefixes);
        server.routes.put("/api/client/base/send_sms_code", r::sendCode);
        server.routes.put("/api/client/base/register", r::register);
        server.routes.put("/api/client/base/reset_password", call -> {
            String password = call.param("password");
            r.user(call, false).addProperty("password", password);
            return new JsonObject();
        });
        server.routes.put("/api/client/base/wechat_login", call -> r.social(call, "wechat_openid"));
        server.routes.put("/api/client/base/qq_login", call -> r.social(call, "qq_openid"));
    }

    /** The last code texted to the phone, or null. */
    public static String lastSms(String mobile) {
        return SENT.get(mobile);
    }

    private JsonElement guideBanner(ApiServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement path : seed.getAsJsonArray("guide_banners")) {
            JsonObject banner = new JsonObject();
            banner.addProperty("id", list.size() + 1);
            banner.addProperty("path_url", call.url(path.getAsString()));
            banner.addProperty("type", 0);
            banner.addProperty("jump_id", 0);
            list.add(banner);
        }
        JsonObject page = new JsonObject();
        page.add("data", list);
        page.addProperty("total", list.size());
        return page;
    }

    private JsonElement prefixes(ApiServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement prefix : seed.getAsJsonArray("mobile_prefixes")) {
            JsonObject item = new JsonObject();
            item.add("mobile_prefix", prefix);
            list.add(item);
        }
        return list;
    }

    private JsonElement sendCode(ApiServer.Call call) {
        String mobile = call.param("mobile");
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        server.smsCodes.put(mobile, code);
        SENT.put(mobile, code);
        System.out.println("SMS to " + mobile + ": your code is " + code);
        return new JsonObject();
    }

    /**
     * The user of the phone once the SMS code is checked (and used up); with create, a new user
     * when the phone has none.
     */
    private JsonObject user(ApiServer.Call call, boolean create) {
        String mobile = call.param("mobile");
        if (!server.smsCodes.remove(mobile, call.param("code"))) throw new ApiServer.ApiError(400, "wrong SMS code");
        for (JsonElement element : server.users) {
            if (mobile.equals(element.getAsJsonObject().get("mobile").getAsString())) return element.getAsJsonObject();
        }
        if (!create) throw new ApiServer.ApiError(400, "no account for this phone number");
        JsonObject user = new JsonObject();
        int id = 1;
        for (JsonElement element : server.users) id = Math.max(id, element.getAsJsonObject().get("id").getAsInt() + 1);
        user.addProperty("id", id);
        user.addProperty("mobile", mobile);
        user.addProperty("user_name", mobile);
        user.addProperty("nick_name", "User " + mobile.substring(Math.max(0, mobile.length() - 4)));
        user.addProperty("head_portrait", "");
        user.addProperty("is_vip", 0);
        for (String empty : new String[]{"effective_date", "vip_config_name", "city_name", "province_name", "country_name"}) {
            user.addProperty(empty, "");
        }
        user.addProperty("vip_config_id", 0);
        server.users.add(user);
        return user;
    }

    /** Sign-up, or a phone that has an account: sets the password and binds the openid given. */
    private JsonElement register(ApiServer.Call call) {
        String password = call.param("password");
        JsonObject user = user(call, true);
        user.addProperty("password", password);
        for (String openid : new String[]{"wechat_openid", "qq_openid"}) {
            if (call.params.containsKey(openid)) user.addProperty(openid, call.param(openid));
        }
        return signIn(user, call);
    }

    /** Status 1 with a token and the user when the openid has one, else status 0 and the openid. */
    private JsonElement social(ApiServer.Call call, String key) {
        String openid = call.param(key);
        for (JsonElement element : server.users) {
            JsonObject user = element.getAsJsonObject();
            if (user.has(key) && openid.equals(user.get(key).getAsString())) return signIn(user, call);
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", 0);
        data.addProperty(key, openid);
        return data;
    }

    /** A new token for the user, answered as the password sign-in answers. */
    private JsonObject signIn(JsonObject user, ApiServer.Call call) {
        String token = UUID.randomUUID().toString();
        server.tokens.put(token, user.get("id").getAsInt());
        JsonObject data = new JsonObject();
        data.addProperty("status", 1);
        data.addProperty("token", token);
        data.add("user", server.userJson(user, call));
        return data;
    }
}
