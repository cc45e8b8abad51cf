/*
 * Popup for turning the left and right tracks on or off and choosing an option for each side from
 * a radio group. Every switch or radio change reports the pair of enabled state and checked radio
 * id for that side, reading the other half from the current view state. show applies the caller's
 * state after showing, and reset restores both sides to on with left_blue_rb and right_red_rb
 * checked.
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

import com.hello.music.R;
import com.hello.music.databinding.PopupTrackBinding;
import com.hello.music.utils.UIUtil;

public class StaffTrackPopup extends PopupWindow {

    private PopupTrackBinding childBinding;

    private OnTrackChangedListener listener;

    public StaffTrackPopup(Context context) {
        super(context);
        childBinding = PopupTrackBinding.inflate(LayoutInflater.from(context));
        setContentView(childBinding.getRoot());
        // Tapping outside dismisses it; being non-focusable, it does not take input focus.
        setOutsideTouchable(true);
        setFocusable(false);
        // Screen width less 36 dp, leaving about 18 dp on each side when centred.
        setWidth(UIUtil.getWindowWidth(context) - UIUtil.dp2px(context, 36));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(android.R.style.Animation_Dialog);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initViews();
    }

    private void initViews() {
        childBinding.closeView.setOnClickListener(v -> dismiss());
        // setChecked and check also fire the change listeners below whenever the state actually
        // changes, so the listener may hear these values twice; the explicit calls make sure it
        // hears the reset even when nothing changed.
        childBinding.resetView.setOnClickListener(v -> {
            childBinding.leftSwitch.setChecked(true);
            childBinding.leftGroup.check(R.id.left_blue_rb);
            childBinding.rightSwitch.setChecked(true);
            childBinding.rightGroup.check(R.id.right_red_rb);
            if (listener!=null){
                listener.onLeftChanged(true,R.id.left_blue_rb);
                listener.onRightChanged(true,R.id.right_red_rb);
            }
        });
        // A switch change reports the new on/off state plus the side's currently checked radio id.
        childBinding.leftSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (listener!=null){
                listener.onLeftChanged(isChecked,childBinding.leftGroup.getCheckedRadioButtonId());
            }
        });
        childBinding.rightSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (listener!=null){
                listener.onRightChanged(isChecked,childBinding.rightGroup.getCheckedRadioButtonId());
            }
        });
        // A radio change reports the new id plus the side's current switch state.
        childBinding.leftGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            if (listener!=null){
                listener.onLeftChanged(childBinding.leftSwitch.isChecked(),checkedId);
            }
        });
        childBinding.rightGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            if (listener!=null){
                listener.onRightChanged(childBinding.rightSwitch.isChecked(),checkedId);
            }
        });
    }

    /**
     * leftColorId and rightColorId go to RadioGroup.check, so they must be radio button ids in
     * those groups, not colour values. State is set after the listeners are attached, so each real
     * change is echoed back to the listener.
     */
    public void show(View anchor, boolean leftChecked, boolean rightChecked, int leftColorId, int rightColorId) {
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
        try {
            childBinding.leftSwitch.setChecked(leftChecked);
            childBinding.rightSwitch.setChecked(rightChecked);
            childBinding.leftGroup.check(leftColorId);
            childBinding.rightGroup.check(rightColorId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnTrackChangedListener(OnTrackChangedListener listener) {
        this.listener = listener;
    }

    /**
     * checkedId is a radio button id from that side's group, as getCheckedRadioButtonId returns
     * it, which is -1 when none is checked.
     */
    public interface OnTrackChangedListener {
        void onLeftChanged(boolean isChecked, int checkedId);

        void onRightChanged(boolean isChecked, int checkedId);
    }
}
