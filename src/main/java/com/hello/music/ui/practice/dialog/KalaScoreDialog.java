/*
 * Result of a falling-note run: the share of the expected notes played right, how many notes
 * there were to play, and the share of the presses that were right. Play again and choose another
 * close the dialog and tell the listener.
 */
package com.hello.music.ui.practice.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.hello.music.R;
import com.hello.music.databinding.DialogKalaScoreBinding;

public class KalaScoreDialog extends Dialog {

    private final DialogKalaScoreBinding binding;

    private OnClickListener listener;

    public KalaScoreDialog(@NonNull Context context) {
        super(context, R.style.CommonDialog);
        binding = DialogKalaScoreBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(false);
        binding.againBtn.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onPlayAgain();
            }
        });
        binding.reselectBtn.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onReSelect();
            }
        });
    }

    /** The rates are whole percentages as text, e.g. "80", 10, "50". */
    public void show(String rightRate, int noteCount, String accuracy) {
        Context context = getContext();
        binding.rightRateText.setText(context.getString(R.string.kala_score_right_rate, rightRate));
        binding.noteCountText.setText(context.getString(R.string.kala_score_note_count, noteCount));
        binding.accuracyText.setText(context.getString(R.string.kala_score_accuracy, accuracy));
        show();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onPlayAgain();

        void onReSelect();
    }
}
