/*
 * Stand-in for ShareSDK's Platform (see ShareSDK). Each platform authorises at once as one fixed
 * account of its own: showUser answers onComplete(ACTION_USER_INFOR) with that account's plain
 * profile (openid, nickname, and headimgurl, or figureurl_qq_2 for QQ), and share answers
 * onComplete(ACTION_SHARE); both on the main thread.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        HashMap<String, Object> profile = new HashMap<>();
        profile.put("openid", name + "-openid-1");
        profile.put("nickname", name + " user");
        profile.put("QQ".equals(name) ? "figureurl_qq_2" : "headimgurl", "");
        complete(ACTION_USER_INFOR, profile);
    }

    public void share(ShareParams params) {
        complete(ACTION_SHARE, new HashMap<>());
    }

    private void complete(int action, HashMap<String, Object> res) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onComplete(this, action, res);
        });
    }

    /** What a share carries. */
    public static class ShareParams {
        private String title, text, imageUrl, url, titleUrl;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
