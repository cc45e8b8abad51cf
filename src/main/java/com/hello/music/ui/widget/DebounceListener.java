package com.hello.music.ui.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that passes a click on to onClick() only when the previous one was at least
 * 500 ms earlier, so a double tap does not start a screen twice.
 */
public abstract class DebounceListener implements View.OnClickListener {
    private static final long INTERVAL = 500;
    private long last = -INTERVAL;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - last < INTERVAL) return;
        last = now;
        onClick();
    }

    protected abstract void onClick();
}
