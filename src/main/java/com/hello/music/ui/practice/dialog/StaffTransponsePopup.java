/*
 * Popup for transposing: a tone key view picks the size of the shift and the risingView toggle
 * picks its direction. Each tone change or toggle flip sends a signed offset to the listener,
 * positive when rising is checked and negative otherwise. A tone change also swaps the keyboard
 * image. show seeds the key view from the caller's original tone and the score's current tone.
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
import com.hello.music.databinding.PopupChangeToneBinding;
import com.hello.music.utils.UIUtil;

public class StaffTransponsePopup extends PopupWindow {

    private PopupChangeToneBinding childBinding;

    private OnTransposeChangedListener listener;

    public StaffTransponsePopup(Context context) {
        super(context);
        childBinding = PopupChangeToneBinding.inflate(LayoutInflater.from(context));
        setContentView(childBinding.getRoot());
        setOutsideTouchable(true);
        // Focusable, unlike the track popup, so it takes input focus while shown.
        setFocusable(true);
        setWidth(UIUtil.getWindowWidth(context) - UIUtil.dp2px(context, 36));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(android.R.style.Animation_Dialog);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initViews();
    }

    private void initViews() {
        childBinding.closeView.setOnClickListener(v -> dismiss());
        childBinding.resetView.setOnClickListener(v -> {
            // Reset is handed to the tone key view; the listener hears of it only through that
            // view's tone-change callback.
            childBinding.toneKeyView.resetTone();
        });
        childBinding.toneKeyView.setOnToneChangedListener((tone, offset) -> {
            // The image is chosen from the tone as reported, before the sign is applied.
            childBinding.toneDisplayView.setImageResource(getToneImageRes(tone));
            // Sign rule: with rising checked the offset is kept, otherwise it is negated, so 2
            // becomes -2.
            if (!childBinding.risingView.isChecked()){
                offset = -offset;
            }
            if (listener != null) {
                listener.onTransposeChanged(offset);
            }
        });
        childBinding.risingView.setOnCheckedChangeListener((compoundButton, b) -> {
            // Flipping the direction sends the distance to the chosen tone again with the new
            // sign, e.g. 2 becomes -2 when rising is turned off.
            int offset = childBinding.toneKeyView.getTransposeTone(childBinding.toneKeyView.getChoseTone());
            if (!childBinding.risingView.isChecked()){
                offset = -offset;
            }
            if (listener != null) {
                listener.onTransposeChanged(offset);
            }
        });
    }

    /**
     * tone is the key the score is in now; the chosen marker and the image show it as it is, since
     * the sign rule is for offsets only.
     */
    public void show(View anchor, int originalTone, int tone) {
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
        childBinding.toneKeyView.setOriginalTone(originalTone);
        childBinding.toneKeyView.setChoseTone(tone);
        childBinding.toneDisplayView.setImageResource(getToneImageRes(tone));
    }

    public void setOnTransposeChangedListener(OnTransposeChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Maps offsets 1 to 5 and -1 to -6 to separate images; 0 and anything outside that range, such
     * as 6, fall through to the pic_tone_keyboard_a1 default.
     */
    private int getToneImageRes(int offset) {
        switch (offset) {
            case 1:
                return R.mipmap.pic_tone_keyboard_e5;
            case 2:
                return R.mipmap.pic_tone_keyboard_b2;
            case 3:
                return R.mipmap.pic_tone_keyboard_f6;
            case 4:
                return R.mipmap.pic_tone_keyboard_c3;
            case 5:
                return R.mipmap.pic_tone_keyboard_g7;

            case -1:
                return R.mipmap.pic_tone_keyboard_d4;
            case -2:
                return R.mipmap.pic_tone_keyboard_7b;
            case -3:
                return R.mipmap.pic_tone_keyboard_3b;
            case -4:
                return R.mipmap.pic_tone_keyboard_6b;
            case -5:
                return R.mipmap.pic_tone_keyboard_2b;
            case -6:
                return R.mipmap.pic_tone_keyboard_5b;
        }
        return R.mipmap.pic_tone_keyboard_a1;
    }

    /**
     * offset carries the sign set by the rising toggle.
     */
    public interface OnTransposeChangedListener {
        void onTransposeChanged(int offset);
    }
}
