package com.hello.music.utils;

import android.app.Activity;

public class ActivityManagerUtils {

    /** True while the activity is neither finishing nor destroyed, so its views may still change. */
    public static boolean isRunning(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
