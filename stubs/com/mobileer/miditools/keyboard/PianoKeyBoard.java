/*
 * Stand-in for the miditools library's PianoKeyBoard (not served by any registry here): a view of
 * the 88 keys of Const side by side, the black keys over the joins of the white ones. It reports a
 * touched key's MIDI pitch going down and up, and fills a key in the colour that
 * setKeyShouldPress gives until it is cleared.
 */
package com.mobileer.miditools.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;

import com.mobileer.miditools.Const;

public class PianoKeyBoard extends View implements KeyView {
    /** currentFirstKeyPosition would report scrolling; this keyboard shows every key and never scrolls. */
    public interface KeyListener {
        void onKeyPressed(int pitch);

        void onKeyUp(int pitch);

        void currentFirstKeyPosition(int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Colours of the keys that should be pressed, by pitch. */
    private final SparseIntArray shouldPress = new SparseIntArray();
    private KeyListener keyListener;
    private int downKey = -1;

    public PianoKeyBoard(Context context) {
        this(context, null);
    }

    public PianoKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyListener(KeyListener keyListener) {
        this.keyListener = keyListener;
    }

    @Override
    public void setKeyShouldPress(int keyCode, boolean shouldPressed, int color) {
        if (shouldPressed) {
            shouldPress.put(keyCode, color);
        } else {
            shouldPress.delete(keyCode);
        }
        invalidate();
    }

    private RectF whiteKey(int i) {
        float w = (float) getWidth() / Const.RANGE.length;
        return new RectF(i * w, 0, (i + 1) * w, getHeight());
    }

    private RectF blackKey(int i) {
        float w = (float) getWidth() / Const.RANGE.length, x = (Const.GAPS[i] + 1) * w;
        return new RectF(x - w * 0.35f, 0, x + w * 0.35f, getHeight() * 0.6f);
    }

    /** The key under a point, black keys first; -1 for none. */
    private int keyAt(float x, float y) {
        for (int i = 0; i < Const.BLACKKEY_CODE.length; i++) {
            if (blackKey(i).contains(x, y)) return Const.BLACKKEY_CODE[i];
        }
        for (int i = 0; i < Const.RANGE.length; i++) {
            if (whiteKey(i).contains(x, y)) return Const.WHITEKEY_CODE[i];
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < Const.RANGE.length; i++) {
            drawKey(canvas, whiteKey(i), Const.WHITEKEY_CODE[i], Color.WHITE);
        }
        for (int i = 0; i < Const.BLACKKEY_CODE.length; i++) {
            drawKey(canvas, blackKey(i), Const.BLACKKEY_CODE[i], Color.BLACK);
        }
    }

    private void drawKey(Canvas canvas, RectF key, int pitch, int colour) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(pitch == downKey ? Color.LTGRAY : shouldPress.get(pitch, colour));
        canvas.drawRect(key, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(key, paint);
    }

    /** Sliding onto another key lets the first one up and presses the new one. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int key = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ? -1 : keyAt(event.getX(), event.getY());
        if (key != downKey) {
            if (downKey >= 0 && keyListener != null) keyListener.onKeyUp(downKey);
            if (key >= 0 && keyListener != null) keyListener.onKeyPressed(key);
            downKey = key;
            invalidate();
        }
        return true;
    }
}
