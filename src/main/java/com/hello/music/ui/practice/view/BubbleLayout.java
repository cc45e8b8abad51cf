package com.hello.music.ui.practice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A rounded bubble with a downward arrow at its bottom edge; the popups of the practice screens use
 * it as their root. The arrow sits at arrowPosition px from the left and is arrowHeight px tall
 * (0 hides it); the content is padded above the arrow.
 */
public class BubbleLayout extends LinearLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float radius;
    private float arrowHeight;
    private float arrowPosition;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        radius = 8 * density;
        arrowHeight = 6 * density;
        arrowPosition = 16 * density;
        paint.setColor(Color.WHITE);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + (int) arrowHeight);
    }

    public void setArrowHeight(float arrowHeight) {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                getPaddingBottom() - (int) this.arrowHeight + (int) arrowHeight);
        this.arrowHeight = arrowHeight;
        invalidate();
    }

    public void setArrowPosition(float arrowPosition) {
        this.arrowPosition = arrowPosition;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float bottom = getHeight() - arrowHeight;
        path.reset();
        path.addRoundRect(0, 0, getWidth(), bottom, radius, radius, Path.Direction.CW);
        if (arrowHeight > 0) {
            path.moveTo(arrowPosition, bottom);
            path.lineTo(arrowPosition + arrowHeight, getHeight());
            path.lineTo(arrowPosition + 2 * arrowHeight, bottom);
            path.close();
        }
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
