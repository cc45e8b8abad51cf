/*
 * Popup shown above an anchor with a follow-mode checkbox and a score entry. Every user action
 * dismisses the popup and reports through OnClickListener. Tapping the score text also clears the
 * checkbox before calling onScoreClick, and toggling the box calls onFollowClick with the new
 * state. show positions the popup and sets the box from followMode.
 */
package com.hello.music.ui.practice.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.hello.music.databinding.PopupFollowModeBinding;
import com.hello.music.utils.UIUtil;

public class FollowPopup extends PopupWindow {

    private Context context;
    private PopupFollowModeBinding childBinding;
    private OnClickListener listener;

    public FollowPopup(@NonNull Context context) {
        super(context);
        this.context = context;
        childBinding = PopupFollowModeBinding.inflate(LayoutInflater.from(context));
        setContentView(childBinding.getRoot());
        setOutsideTouchable(false);
        setFocusable(false);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(android.R.style.Animation_Dialog);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initViews();
    }

    private void initViews() {

        childBinding.scoreText.setOnClickListener(v -> {
            dismiss();
            childBinding.followCb.setChecked(false);
            if (listener != null) {
                listener.onScoreClick();
            }
        });

        childBinding.followCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The isPressed check filters out setChecked calls from show and from the score
            // handler, so only real taps reach onFollowClick.
            if (buttonView.isPressed()) {
                dismiss();
                if (listener != null) {
                    listener.onFollowClick(isChecked);
                }
            }
        });
    }

    /**
     * The left edge sits 8 dp right of the anchor's left and the bottom touches the anchor's top.
     * followMode 1 checks the box and any other value clears it, without notifying the listener.
     */
    public void show(View anchorView, int followMode) {
        int[] location = new int[2];
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        int anchorOffset = UIUtil.dp2px(context, 8.0f);
        location[0] = anchorLoc[0] + anchorOffset;
        location[1] = anchorLoc[1] - getContentView().getMeasuredHeight();
        showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1]);
        childBinding.followCb.setChecked(followMode == 1);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {

        void onScoreClick();

        void onFollowClick(boolean isFollow);
    }
}
