package com.hello.music.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose rows swipe left to show a menu. A row is a ViewGroup whose first child is
 * the menu, laid at the row's end and hidden, and whose last child is the content on top of it;
 * dragging a row to the left slides its content aside to uncover the menu. One row is open at a
 * time: touching another row or the open row's content, or closeMenu, closes it.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    private final int touchSlop;
    private ViewGroup touched;
    private ViewGroup open;
    private float downX;
    private float downY;
    private float startX;
    private boolean dragging;

    public SwipeMenuRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Closes the open row, if any. */
    public void closeMenu() {
        if (open != null) settle(open, false);
        open = null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            dragging = false;
            View row = findChildViewUnder(downX, downY);
            touched = row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1 ? (ViewGroup) row : null;
            if (open != null && (open != touched || downX < open.getRight() - open.getChildAt(0).getWidth())) {
                closeMenu();
                return true;
            }
            startX = touched == null ? 0 : content(touched).getTranslationX();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && touched != null) {
            float dx = e.getX() - downX;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                dragging = true;
                touched.getChildAt(0).setVisibility(VISIBLE);
                return true;
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!dragging) return super.onTouchEvent(e);
        int menu = touched.getChildAt(0).getWidth();
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            content(touched).setTranslationX(Math.max(-menu, Math.min(0, startX + e.getX() - downX)));
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            boolean opened = content(touched).getTranslationX() < -menu / 2f;
            settle(touched, opened);
            open = opened ? touched : null;
        }
        return true;
    }

    /** A row that leaves the screen (scrolled away or removed) is closed for its next item. */
    @Override
    public void onChildDetachedFromWindow(@NonNull View child) {
        super.onChildDetachedFromWindow(child);
        if (child == open) open = null;
        if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 1) {
            content((ViewGroup) child).animate().cancel();
            content((ViewGroup) child).setTranslationX(0);
            ((ViewGroup) child).getChildAt(0).setVisibility(INVISIBLE);
        }
    }

    private static View content(ViewGroup row) {
        return row.getChildAt(row.getChildCount() - 1);
    }

    private static void settle(ViewGroup row, boolean opened) {
        View menu = row.getChildAt(0);
        content(row).animate().translationX(opened ? -menu.getWidth() : 0).setDuration(150)
                .withEndAction(() -> menu.setVisibility(opened ? VISIBLE : INVISIBLE)).start();
    }
}
