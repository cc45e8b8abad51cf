package com.hello.music.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hello.music.ui.login.LoginActivity;
import com.hello.music.utils.GsonUtils;

/**
 * The signed-in user and its token, kept as JSON in SharedPreferences so that they last across
 * starts. Signed in means a token is held.
 */
public class UserHelper {
    private static final String PREFS = "user";
    private static final String KEY_USER = "user";

    private static SharedPreferences prefs() {
        return MainApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Never null: a signed-out user is an empty UserBean. */
    public static UserBean getUser() {
        UserBean user = GsonUtils.jsonToBean(prefs().getString(KEY_USER, null), UserBean.class);
        return user != null ? user : new UserBean();
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getUser().getToken());
    }

    /**
     * Sends a signed-out user to the login screen (type 1: its back only closes it) and answers true;
     * a signed-in user gets false.
     */
    public static boolean checkGoLogin(Context context) {
        if (isLogin()) return false;
        Intent intent = new Intent(context, LoginActivity.class).putExtra("type", 1);
        context.startActivity(intent);
        return true;
    }

    /** Keeps the user with the token set on it; later requests carry that token. */
    public static void login(UserBean user) {
        prefs().edit().putString(KEY_USER, GsonUtils.serializedToJson(user)).apply();
    }

    /** Keeps the server's fresh copy of the signed-in user (user/info), with the token held. */
    public static void syncCurrentUserInfo(UserBean user) {
        if (user == null || !isLogin()) return;
        user.setToken(getUser().getToken());
        login(user);
    }

    /** Forgets the user and the token: signed out. */
    public static void logout() {
        prefs().edit().remove(KEY_USER).apply();
    }
}
