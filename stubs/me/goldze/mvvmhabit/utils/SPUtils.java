/*
 * Stand-in for MVVMHabit's SPUtils (not served by any registry here): one SharedPreferences file of
 * the running Application, reached without a Context.
 */
package me.goldze.mvvmhabit.utils;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

public final class SPUtils {
    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    /** The framework caches the file, so each call is cheap. */
    public static SPUtils getInstance() {
        return new SPUtils(ActivityThread.currentApplication().getSharedPreferences("spUtils", Context.MODE_PRIVATE));
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}
