/*
 * Stand-in for the project's DpUtil in its MVVMHabit copy (not served by any registry here):
 * density-independent pixels to pixels.
 */
package me.goldze.mvvmhabit.utils;

import android.content.Context;

public final class DpUtil {
    private DpUtil() {
    }

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
