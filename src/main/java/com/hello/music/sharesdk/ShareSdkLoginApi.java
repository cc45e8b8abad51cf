/*
 * Each sign-in runs in a set order. setPlatform picks the name, and login looks that name up and
 * starts showUser. ShareSDK then calls onComplete, onError or onCancel on this object, and each of
 * these forwards to the listener that login saved. Platform and listener are plain fields, so
 * setPlatform must come before login, and a second login swaps the listener that later callbacks
 * reach. Only the profile answer carries a ShareLoginBean; every other report passes null.
 */
package com.hello.music.sharesdk;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Signs in with a social platform (Wechat.NAME or QQ.NAME) through ShareSDK: authorises and fetches
 * the user's profile, and reports each step to the ShareLoginListener with the platform's name:
 * 1534 started, 510 authorised (with the user), 766 failed, 1022 cancelled, 1278 no such platform.
 */
public class ShareSdkLoginApi implements PlatformActionListener {
    private final Context context;
    /**
     * Read only inside login, so changing it after login has started does not affect that attempt.
     */
    private String platform;
    private ShareLoginListener listener;

    public interface ShareLoginListener {
        void onShareLoginCallBack(int status, String platform, ShareLoginBean bean);
    }

    public ShareSdkLoginApi(Context context) {
        this.context = context;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void login(ShareLoginListener listener) {
        // Stored before any report, because the ShareSDK callbacks below receive only the Platform
        // and need this to answer back.
        this.listener = listener;
        Platform plat = ShareSDK.getPlatform(platform);
        if (plat == null) {
            listener.onShareLoginCallBack(1278, platform, null);
            return;
        }
        // Reported before showUser is called, so the listener hears the start ahead of any
        // outcome.
        listener.onShareLoginCallBack(1534, platform, null);
        plat.setPlatformActionListener(this);
        // Authorises first when needed, then answers ACTION_USER_INFOR with the profile.
        plat.showUser(null);
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        // Any other action that completes here is dropped, so the listener gets one success per
        // sign-in.
        if (action != Platform.ACTION_USER_INFOR) {
            return;
        }
        // Taken from headimgurl when that key exists, else from figureurl_qq_2; String.valueOf
        // turns a missing value into the text "null", not a null field.
        Object avatar = res.containsKey("headimgurl") ? res.get("headimgurl") : res.get("figureurl_qq_2");
        // The name comes from the reporting Platform, not the platform field, so it matches the
        // platform that actually answered.
        listener.onShareLoginCallBack(510, plat.getName(),
                new ShareLoginBean(String.valueOf(res.get("openid")), String.valueOf(res.get("nickname")), String.valueOf(avatar)));
    }

    @Override
    public void onError(Platform plat, int action, Throwable throwable) {
        // The throwable and action are not passed on; the listener gets only the platform name.
        listener.onShareLoginCallBack(766, plat.getName(), null);
    }

    @Override
    public void onCancel(Platform plat, int action) {
        listener.onShareLoginCallBack(1022, plat.getName(), null);
    }

    /** The signed-in social account. */
    public static class ShareLoginBean {
        private final String openid;
        private final String nickname;
        private final String avatar;

        public ShareLoginBean(String openid, String nickname, String avatar) {
            this.openid = openid;
            this.nickname = nickname;
            this.avatar = avatar;
        }

        public String getOpenid() {
            return openid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
