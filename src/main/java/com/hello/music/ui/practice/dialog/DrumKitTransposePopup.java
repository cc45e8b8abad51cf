/*
 * The drum kit's transposition: a popup above its anchor with minus and plus buttons (the tempo
 * popup's layout) that step it by a semitone within -12..12 and report each step.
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

import com.hello.music.databinding.PopupSpeedBinding;

public class DrumKitTransposePopup extends PopupWindow {
    private final PopupSpeedBinding binding;
    private OnClickListener listener;
    /**
     * The value shown and reported; show sets it and only step changes it.
     */
    private int transpose;

    public DrumKitTransposePopup(Context context) {
        super(context);
        binding = PopupSpeedBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        // A background drawable is set, transparent here, so the popup draws only its layout.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        binding.subView.setOnClickListener(v -> step(-1));
        binding.addView.setOnClickListener(v -> step(1));
    }

    /** Centred above the anchor, starting from the given transposition. */
    public void show(View anchor, int transpose) {
        this.transpose = transpose;
        binding.norView.setText(String.valueOf(transpose));
        View root = binding.getRoot();
        // Measured with an unspecified size before showing, so the layout's own width and height
        // are known when placing it.
        root.measure(0, 0);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The popup is centred on the anchor and sits just above it: an anchor at x 100 that is 60
        // wide, with an 80-wide popup, gives x = 100 + 30 - 40 = 90.
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getWidth() / 2 - root.getMeasuredWidth() / 2,
                location[1] - root.getMeasuredHeight());
    }

    private void step(int semitones) {
        // Clamped to -12..12: at 12 a plus press gives min(12, 13) = 12, which equals the current
        // value, so nothing changes and nothing is reported.
        int next = Math.max(-12, Math.min(12, transpose + semitones));
        if (next == transpose) return;
        transpose = next;
        binding.norView.setText(String.valueOf(next));
        if (listener != null) {
            listener.onTransposeChanged(next);
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onTransposeChanged(int transpose);
    }
}
