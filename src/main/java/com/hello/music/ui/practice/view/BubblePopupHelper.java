/*
 * Wraps a content view in a PopupWindow sized to that content; the caller positions and shows it.
 */
package com.hello.music.ui.practice.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Makes the wrap-sized, transparent popup window that shows a bubble layout above its anchor.
 */
public class BubblePopupHelper {

    public static PopupWindow create(Context context, View contentView) {
        PopupWindow popup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setAnimationStyle(android.R.style.Animation_Dialog);
        // The transparent background lets the bubble's own rounded shape and arrow show, with no
        // rectangle painted behind them.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return popup;
    }
}
