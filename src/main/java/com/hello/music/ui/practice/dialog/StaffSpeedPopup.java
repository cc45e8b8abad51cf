/*
 * Shows a small tempo popup with minus and plus buttons. Holding either button steps the tempo by
 * one every 200 ms on a background scheduled executor, within 20 to 280. Each step posts the new
 * number to the main thread for display and reports it to the listener. Releasing the button, or a
 * cancelled press, stops the executor and reports the tempo once more. show and showKala place the
 * popup above or to the left of an anchor and seed the starting tempo.
 */
package com.hello.music.ui.practice.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.hello.music.databinding.PopupSpeedBinding;
import com.hello.music.ui.practice.view.BubbleLayout;
import com.hello.music.utils.UIUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class StaffSpeedPopup extends PopupWindow {

    /**
     * A new executor is created on every press in start and shut down in stop or dismiss; it is
     * null until the first press.
     */
    private ScheduledExecutorService scheduledExecutor;

    /**
     * Current tempo, read and written by both the UI thread and the executor thread; the step
     * logic keeps it within 20 to 280, but show and showKala assign the caller's value without a
     * check.
     */
    private int userTempo = 80;

    PopupSpeedBinding childBinding;

    private OnClickListener listener;

    public StaffSpeedPopup(Context context) {
        super(context);
        childBinding = PopupSpeedBinding.inflate(LayoutInflater.from(context));
        setContentView(childBinding.getRoot());
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Not outside-touchable, so tapping outside does not dismiss it; it stays until dismiss is
        // called.
        setOutsideTouchable(false);
        setFocusable(false);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(android.R.style.Animation_Dialog);
        initViews();
    }

    private void initViews() {
        // Returning true consumes the gesture from ACTION_DOWN onward, which is what lets
        // ACTION_UP or ACTION_CANCEL reach this listener and stop the repeat.
        childBinding.subView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    start(false);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stop();
                }
                return true;
            }
        });
        childBinding.addView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    start(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stop();
                }
                return true;
            }
        });
    }

    /**
     * An initial delay of 0 means a step happens at once on press, then 200 ms after each previous
     * step ends; holding for one second gives about six steps, e.g. 80 up to 86.
     */
    private void start(boolean isAdd) {
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                if (isAdd) {
                    // Bounds are checked before stepping, so at 280 (or 20) further ticks do
                    // nothing and skip the listener callback.
                    if (userTempo < 280) {
                        userTempo++;
                        // Runs on the executor thread, not the UI thread.
                        setTempoScaling();
                    }
                } else {
                    if (userTempo > 20) {
                        userTempo--;
                        setTempoScaling();
                    }
                }
            }
        }, 0, 200, TimeUnit.MILLISECONDS);
    }

    private void stop() {
        // shutdownNow ends the repeating task; the notify after it reports the settled tempo even
        // when the press was at a bound and no step happened.
        scheduledExecutor.shutdownNow();
        notifyTempoChanged();
    }

    private void notifyTempoChanged() {
        if (listener!=null){
            listener.onTempoChanged(userTempo);
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Centres the popup horizontally over the anchor with its bottom edge at the anchor's top;
     * measure(0, 0) uses unspecified specs to get the wrap-content size before it is shown.
     * Example: anchor at x=100, width 60, popup 200 wide gives x = 100 + 30 - 100 = 30.
     */
    public void show(View anchor, int userTempo) {
        int[] location = new int[2];
        //获得位置
        anchor.getLocationOnScreen(location);
        childBinding.getRoot().measure(0, 0);
        //计算x, y 坐标
        showAtLocation(anchor, Gravity.NO_GRAVITY,
                location[0] + anchor.getWidth() / 2 - childBinding.getRoot().getMeasuredWidth() / 2,
                location[1] - childBinding.getRoot().getMeasuredHeight());
        // A 6 dp arrow for the above-anchor placement; showKala sets it to 0.
        if (childBinding.getRoot() instanceof BubbleLayout){
            ((BubbleLayout)childBinding.getRoot()).setArrowHeight(UIUtil.dp2px(anchor.getContext(), 6));
        }
        // Assigned after showAtLocation so isShowing is true and setTempoScaling refreshes the
        // label; this also notifies the listener with the passed tempo.
        this.userTempo = userTempo;
        setTempoScaling();
    }

    /**
     * Places the popup to the left of the anchor with an 8 dp gap and the top edges aligned.
     */
    public void showKala(View anchor, int userTempo) {
        int[] location = new int[2];
        //获得位置
        anchor.getLocationOnScreen(location);
        childBinding.getRoot().measure(0, 0);
        //计算x, y 坐标
        showAtLocation(anchor, Gravity.NO_GRAVITY,
                location[0] - UIUtil.dp2px(anchor.getContext(), 8) - childBinding.getRoot().getMeasuredWidth(),
                location[1]);
        if (childBinding.getRoot() instanceof BubbleLayout){
            ((BubbleLayout)childBinding.getRoot()).setArrowHeight(0);
        }
        this.userTempo = userTempo;
        setTempoScaling();
    }

    /**
     * The text update is posted to the main looper because this runs on the executor thread; the
     * label is refreshed only while showing, but the listener is notified either way.
     */
    private void setTempoScaling() {
        if (isShowing()){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    childBinding.norView.setText(String.valueOf(userTempo));
                }
            });
        }
        notifyTempoChanged();
    }

    @Override
    public void dismiss() {
        // Shutting the executor down here stops a press still in progress when the popup closes.
        super.dismiss();
        if (scheduledExecutor != null) {
            scheduledExecutor.shutdownNow();
        }
    }

    /**
     * Receives the tempo after each step and again when the press ends.
     */
    public interface OnClickListener {
        void onTempoChanged(int tempo);
    }
}
