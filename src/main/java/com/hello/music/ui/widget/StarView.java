/*
 * Shows a row of up to four star images, inflated from a layout, as a rating. setCount turns the
 * number it is given into whole stars. It switches the first four children of the inner row
 * between a selected and a normal image, so the number of highlighted stars always matches the
 * whole part of the count.
 */
package com.hello.music.ui.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.hello.music.R;

public class StarView extends RelativeLayout {
    /**
     * The first four children of this row must be ImageViews. Fewer than four children, or any
     * other view type, makes setCount throw.
     */
    private LinearLayout root;

    public StarView(Context context) {
        super(context);
        initView(context, null);
    }

    public StarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public StarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public StarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.widget_star_view, this, true);
        root = findViewById(R.id.root);
    }

    /**
     * The cast truncates toward zero, so 2.7 lights two stars, anything below 1 lights none, and
     * anything above 4 lights all four.
     */
    public void setCount(double count) {
        int num = (int) count;
        for (int i = 0; i < 4; i++) {
            ImageView iv = (ImageView) root.getChildAt(i);
            // The condition i <= num - 1 is the same as i < num, so exactly the first num stars,
            // capped at four, get the selected image.
            if (i <= num - 1) {
                iv.setImageResource(R.mipmap.ic_start_sel);
            } else {
                iv.setImageResource(R.mipmap.ic_start_nor);
            }
        }
    }
}
