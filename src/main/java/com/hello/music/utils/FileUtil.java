package com.hello.music.utils;

import android.content.Context;

import java.io.File;

/**
 * The one folder in the app's cache where downloaded score files are kept under their names.
 */
public class FileUtil {
    private static final String FOLDER = "music";

    public static String getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), FOLDER);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getFilePath(Context context, String fileName) {
        return new File(getCacheDir(context), fileName).getAbsolutePath();
    }

    /** True when a file of that name is in the folder. */
    public static boolean checkFile(Context context, String fileName) {
        return new File(getCacheDir(context), fileName).isFile();
    }

    public static boolean deleteFile(Context context, String fileName) {
        return new File(getCacheDir(context), fileName).delete();
    }
}
