package com.hello.music.utils;

import android.util.Log;

/**
 * The app's log lines, under a tag per screen.
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
