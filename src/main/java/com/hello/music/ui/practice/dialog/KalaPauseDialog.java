/*
 * Dialog of the falling-note screen while playback is held: restart runs the piece again from its
 * count-in, continue resumes it where it stopped. Either button closes the dialog first.
 */
package com.hello.music.ui.practice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.hello.music.R;
import com.hello.music.databinding.DialogKalaPauseBinding;

public class KalaPauseDialog extends Dialog {

    private final DialogKalaPauseBinding binding;

    private OnClickListener listener;

    public KalaPauseDialog(@NonNull Context context) {
        super(context, R.style.CommonDialog);
        binding = DialogKalaPauseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(false);
        binding.restartBtn.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onRestart();
            }
        });
        binding.continueBtn.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onContinue();
            }
        });
    }

    /** Continue is offered only when a run is paused; otherwise the dialog offers a restart alone. */
    public void show(boolean pause) {
        binding.continueBtn.setVisibility(pause ? View.VISIBLE : View.GONE);
        show();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onRestart();

        void onContinue();
    }
}
