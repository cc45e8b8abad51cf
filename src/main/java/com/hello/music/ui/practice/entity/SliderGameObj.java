/*
 * One falling note of the Kala view: a rectangle over its key column for a note of a pitch and a
 * duration, which is judged pressed when a key of that pitch goes down within duration ms of its
 * start time. A slider made from a score note is moved by the view's scroll offset; one made with
 * a start time and a callback falls by itself after start(), from above the top to below the
 * bottom of its parent at the same speed as its length implies (its height stands for
 * 1000 ms + duration), and reports each step and its end.
 */
package com.hello.music.ui.practice.entity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

import uk.co.braredor.sscore.playdata.Note;

public class SliderGameObj {
    public interface SliderCallback {
        void onPositionChanged(SliderGameObj sliderGameObj);

        void onComplete(SliderGameObj sliderGameObj);
    }

    public int midiPitch;
    public RectF src;
    private final int duration;
    private int staffindex;
    private int item_h;
    private long startTime;
    private boolean pressed;
    private boolean shouldPress;
    private int parentHeight;
    private SliderCallback callback;
    private ValueAnimator animator;
    /** How far a self-moving slider has fallen. */
    private float fallen;

    public SliderGameObj(int midiPitch, long startTime, int duration, float left, float right, float height, int parentHeight, SliderCallback callback) {
        this.midiPitch = midiPitch;
        this.startTime = startTime;
        this.duration = duration;
        this.src = new RectF(left, -height, right, 0);
        this.parentHeight = parentHeight;
        this.callback = callback;
    }

    public SliderGameObj(Note note, RectF src) {
        this.midiPitch = note.midiPitch;
        this.duration = note.duration;
        this.staffindex = note.staffindex;
        this.item_h = note.item_h;
        this.src = src;
    }

    public void start() {
        float distance = parentHeight + src.height();
        animator = ValueAnimator.ofFloat(0, distance);
        animator.setDuration((long) (distance * (1000 + duration) / src.height()));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            fallen = (float) animation.getAnimatedValue();
            if (callback != null) callback.onPositionChanged(this);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) callback.onComplete(SliderGameObj.this);
            }
        });
        animator.start();
    }

    public void pause() {
        if (animator != null) animator.pause();
    }

    public void resume() {
        if (animator != null) animator.resume();
    }

    public void end() {
        if (animator != null) animator.end();
    }

    /** The slider moved down by offset, on a background of bgPaint with a thin edge showing. */
    public void draw(Canvas canvas, Paint paint, Paint bgPaint, float offset) {
        RectF r = new RectF(src);
        r.offset(0, offset + fallen);
        float radius = r.width() / 4;
        canvas.drawRoundRect(r, radius, radius, bgPaint);
        r.inset(2, 2);
        canvas.drawRoundRect(r, radius, radius, paint);
    }

    /** Inclusive at both ends, as NoteRecord.inRange. */
    public boolean inRange(long time) {
        return time >= startTime && time <= startTime + duration;
    }

    public boolean isShouldPress() {
        return shouldPress;
    }

    public void setShouldPress(boolean shouldPress) {
        this.shouldPress = shouldPress;
    }

    public boolean isPressed() {
        return pressed;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getStaffindex() {
        return staffindex;
    }

    public int getItem_h() {
        return item_h;
    }
}
