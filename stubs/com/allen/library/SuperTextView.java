/*
 * Stand-in for SuperTextView (com.allen.library), which no registry here serves: a centred text
 * with a smaller text above it, its colour, and a solid rounded background set through
 * getShapeBuilder().setShapeSolidColor(color).into(view). Only the members the app calls.
 */
package com.allen.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SuperTextView extends LinearLayout {
    private final TextView centerTop;
    private final TextView center;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        centerTop = new TextView(context);
        centerTop.setVisibility(GONE);
        center = new TextView(context);
        addView(centerTop);
        addView(center);
    }

    public SuperTextView setCenterString(String text) {
        center.setText(text);
        return this;
    }

    public SuperTextView setCenterTopString(String text) {
        centerTop.setText(text);
        centerTop.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
        return this;
    }

    public SuperTextView setCenterTextColor(int color) {
        center.setTextColor(color);
        return this;
    }

    public ShapeBuilder getShapeBuilder() {
        return new ShapeBuilder();
    }

    /** Builds the background: a solid colour with rounded corners. */
    public static class ShapeBuilder {
        private final GradientDrawable drawable = new GradientDrawable();

        public ShapeBuilder setShapeSolidColor(int color) {
            drawable.setColor(color);
            return this;
        }

        public void into(View view) {
            drawable.setCornerRadius(8 * view.getResources().getDisplayMetrics().density);
            view.setBackground(drawable);
        }
    }
}
