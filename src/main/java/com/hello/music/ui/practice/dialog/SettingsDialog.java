/*
 * Bottom sheet for practice settings with LED, piano and app switches plus cancel, confirm and
 * connect actions. show applies the current values after super.show has created the binding. Each
 * action calls the matching listener method and then dismisses. Confirm reports the three switch
 * states in the order LED, piano, app.
 */
package com.hello.music.ui.practice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.hello.music.databinding.DialogPracticeSettingsBinding;

public class SettingsDialog extends Dialog {

    private DialogPracticeSettingsBinding binding;

    private OnViewClickListener listener;

    public SettingsDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        binding = DialogPracticeSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Full width, bottom gravity and zero decor padding make the sheet sit flush against the
        // bottom edge.
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);

        init();
    }

    private void init() {

        binding.cancelView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        });

        // The switch states are read at tap time, so the listener gets what the user left, not the
        // values passed to show.
        binding.sureView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSure(binding.ledSwitch.isChecked(),
                        binding.pianoSwitch.isChecked(),
                        binding.appSwitch.isChecked());
            }
            dismiss();
        });

        binding.connectView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConnect();
            }
            dismiss();
        });
    }

    /**
     * super.show runs first so that onCreate has created the binding. courseMode 1 shows the piano
     * switch and the connect row, 2 hides both, and any other value leaves them as they were last
     * set.
     */
    public void show(boolean led, boolean sound, boolean isAccompany, int courseMode) {
        super.show();

        binding.ledSwitch.setChecked(led);
        binding.pianoSwitch.setChecked(sound);
        binding.appSwitch.setChecked(isAccompany);

        if (courseMode == 1) {
            binding.pianoSwitch.setVisibility(View.VISIBLE);
            binding.connectView.setVisibility(View.VISIBLE);
        }
        else if (courseMode == 2){
            binding.pianoSwitch.setVisibility(View.GONE);
            binding.connectView.setVisibility(View.GONE);
        }
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.listener = listener;
    }

    public interface OnViewClickListener {

        void onSure(boolean isLedOpen, boolean isSoundOpen, boolean isAppAccompany);

        void onCancel();

        void onConnect();
    }
}
