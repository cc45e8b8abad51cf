/*
 * Shows a drum image and, while it is flagged as pressed, draws a filled dot at its centre on top
 * of the image. setShouldPressed sets the flag and the dot colour, then asks for a redraw; onDraw
 * reads the flag on every pass.
 */
package com.hello.music.ui.practice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class DrumView extends AppCompatImageView {

    private boolean shouldPressed = false;
    /**
     * Starts red and is changed only by setShouldPressed, and even then only on API level 26 and
     * up.
     */
    private Paint hitPaint;

    public DrumView(Context context) {
        this(context, null);
    }

    public DrumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrumView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        hitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hitPaint.setColor(Color.RED);
        hitPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first, so the dot lands on top of it.
        super.onDraw(canvas);
        if (shouldPressed) {
            // The radius is a fixed 10 pixels whatever the view's size, and the dot is centred on
            // half the width and half the height.
            canvas.drawCircle((float) getWidth() / 2, (float) getHeight() / 2, 10f, hitPaint);
        }
    }

    public void setShouldPressed(boolean shouldPressed, int color) {
        this.shouldPressed = shouldPressed;
        // Below API 26 the colour argument is ignored, so the dot keeps the red set in init.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            hitPaint.setColor(color);
        }
        // Without this call the new state would not show until something else redraws the view.
        invalidate();
    }
}
