/*
 * Small popup with two toggles that select an accompaniment mode: left, right, or default when
 * neither is checked. A user tap on one toggle clears the other, and every user change reports the
 * mode derived from both toggles through OnAccoModeChangedListener. show and showStaff place the
 * popup relative to an anchor view and then set the toggles to the given mode. Those programmatic
 * changes are not reported, because both listeners ignore buttons that are not pressed.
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

import com.hello.music.databinding.PopupAccoWayBinding;
import com.hello.music.ui.practice.view.BubbleLayout;
import com.hello.music.utils.UIUtil;

public class AccoPopup extends PopupWindow {

    /**
     * Values that show and showStaff accept and the listener receives; DEFAULT stands for both
     * toggles cleared.
     */
    public static final int ACCO_MODE_DEFAULT = 0;
    public static final int ACCO_MODE_LEFT = 1;
    public static final int ACCO_MODE_RIGHT = 2;

    private Context context;
    private PopupAccoWayBinding binding;
    private OnAccoModeChangedListener listener;

    public AccoPopup(@NonNull Context context) {
        super(context);
        this.context = context;
        this.binding = PopupAccoWayBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        // Not focusable, so the window underneath keeps input focus while the popup is shown.
        setOutsideTouchable(false);
        setFocusable(false);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(android.R.style.Animation_Dialog);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initViews();
    }

    private void initViews() {
        binding.accoLeftRb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only react to changes made by the user
            if (!buttonView.isPressed()) {
                return;
            }
            // Checking one toggle clears the other. That setChecked call fires the other listener,
            // but its button is not pressed, so it returns early. Unchecking leaves both clear,
            // which getAccoMode reports as DEFAULT.
            if (isChecked) {
                binding.accoRightRb.setChecked(false);
            }
            if (listener != null) {
                listener.onAccoMode(getAccoMode());
            }
        });

        binding.accoRightRb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only react to changes made by the user
            if (!buttonView.isPressed()) {
                return;
            }
            if (isChecked) {
                binding.accoLeftRb.setChecked(false);
            }
            if (listener != null) {
                listener.onAccoMode(getAccoMode());
            }
        });
    }

    /**
     * Places the popup 8 dp left of the anchor with the tops aligned. Example: anchor at x=500 and
     * 100 px wide, content 300 px wide, dp2px giving 24 for 8 and 15 for 5. Then x = 500-24-300 =
     * 176 and arrow = 500+50-15-176 = 359, counted from the popup's left edge. The content is
     * measured with UNSPECIFIED first so its width is known before showing.
     */
    public void show(View anchorView, int accoMode) {
        int[] location = new int[2];
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        location[0] = anchorLoc[0] - UIUtil.dp2px(getContentView().getContext(), 8.0f) - getContentView().getMeasuredWidth();
        location[1] = anchorLoc[1];

        // Here the arrow height is set to zero; showStaff leaves it as it is.
        if (getContentView() instanceof BubbleLayout) {
            ((BubbleLayout) getContentView()).setArrowHeight(0f);
        }
        showAtLocation(anchorView, Gravity.NO_GRAVITY , location[0], location[1]);

        if (binding.getRoot() instanceof BubbleLayout) {
            int arrowPosition = anchorLoc[0] + anchorView.getWidth() / 2 - UIUtil.dp2px(context, 5.0f) - location[0];
            ((BubbleLayout) binding.getRoot()).setArrowPosition(arrowPosition);
        }
        setAccoMode(accoMode);
    }

    /**
     * Places the popup 8 dp from the screen's left edge with its bottom at the anchor's top
     * (anchor top minus measured height). The arrow offset is the anchor's centre minus 5 dp,
     * relative to the popup's left edge.
     */
    public void showStaff(View anchorView, int accoMode) {
        int[] location = new int[2];
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        location[0] = UIUtil.dp2px(context, 8.0f);
        location[1] = anchorLoc[1] - getContentView().getMeasuredHeight();
        showAtLocation(anchorView, Gravity.NO_GRAVITY , location[0], location[1]);
        if (getContentView() instanceof BubbleLayout) {
            int arrowPosition = anchorLoc[0] + anchorView.getWidth() / 2 - UIUtil.dp2px(context, 5.0f) - location[0];
            ((BubbleLayout) getContentView()).setArrowPosition(arrowPosition);
        }
        setAccoMode(accoMode);
    }

    /**
     * Only left checked gives LEFT and only right checked gives RIGHT. Any other combination,
     * including both checked, gives DEFAULT.
     */
    private int getAccoMode() {
        if (binding.accoLeftRb.isChecked() && !binding.accoRightRb.isChecked()) {
            return ACCO_MODE_LEFT;
        }
        if (!binding.accoLeftRb.isChecked() && binding.accoRightRb.isChecked()) {
            return ACCO_MODE_RIGHT;
        }
        return ACCO_MODE_DEFAULT;
    }

    /**
     * Unknown values fall to the default branch and clear both toggles.
     */
    private void setAccoMode(int accoMode) {
        switch (accoMode) {
            case ACCO_MODE_LEFT:
                binding.accoLeftRb.setChecked(true);
                binding.accoRightRb.setChecked(false);
                break;
            case ACCO_MODE_RIGHT:
                binding.accoLeftRb.setChecked(false);
                binding.accoRightRb.setChecked(true);
                break;
            default:
                binding.accoLeftRb.setChecked(false);
                binding.accoRightRb.setChecked(false);
                break;
        }
    }

    public void setOnWaySelectedListener(OnAccoModeChangedListener listener) {
        this.listener = listener;
    }

    public interface OnAccoModeChangedListener {

        void onAccoMode(int accoMode);
    }

}
