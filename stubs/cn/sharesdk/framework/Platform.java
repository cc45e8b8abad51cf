/*
 * Stand-in for ShareSDK's Platform (see ShareSDK). No platform's client is installed and nothing can
 * be authorised: authorize, showUser and share answer onError on the main thread.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_AUTHORIZING = 1;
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

    public boolean isClientValid() {
        return false;
    }

    public void authorize() {
        fail(ACTION_AUTHORIZING, "authorisation failed");
    }

    public void showUser(String account) {
        fail(ACTION_USER_INFOR, "authorisation failed");
    }

    public void share(ShareParams params) {
        fail(ACTION_SHARE, "sharing failed");
    }

    private void fail(int action, String message) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onError(this, action, new Throwable(name + ": " + message));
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
