/*
 * Stand-in for MVVMHabit's ToastUtils (not served by any registry here): short toasts from any
 * thread, shown on the main thread with the running Application.
 */
package me.goldze.mvvmhabit.utils;

import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(ActivityThread.currentApplication(), text, Toast.LENGTH_SHORT).show());
    }

    public static void showShort(int resId) {
        showShort(ActivityThread.currentApplication().getText(resId));
    }
}
