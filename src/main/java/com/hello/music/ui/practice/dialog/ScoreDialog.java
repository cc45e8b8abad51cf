/*
 * Dialog that shows a star rating. show(grade) first shows the dialog, which runs onCreate and
 * creates the binding, and then lights the stars. The again button dismisses it and tells the
 * listener to play again.
 */
package com.hello.music.ui.practice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.hello.music.R;
import com.hello.music.databinding.DialogScoreBinding;

public class ScoreDialog extends Dialog {

    private DialogScoreBinding binding;

    private OnClickListener listener;

    public ScoreDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DialogScoreBinding.inflate(getLayoutInflater());

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(binding.getRoot());

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        binding.againBtn.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onPlayAgain();
            }
        });
    }

    /**
     * super.show must come first: onCreate, and with it the binding, runs during the first show,
     * so calling setGrade before it would find no binding.
     */
    public void show(int grade) {
        super.show();
        setGrade(grade);
    }

    /**
     * Stars at positions below grade get the selected image and the rest the normal one. With five
     * stars, grade 3 gives three selected and two normal; grade 0 or less lights none; a grade
     * above the star count lights all.
     */
    private void setGrade(int grade) {
        for (int i = 0; i < binding.starLayout.getChildCount(); i++) {
            ImageView childView = (ImageView) binding.starLayout.getChildAt(i);
            if (i < grade) {
                childView.setImageResource(R.mipmap.ic_staff_start_sel);
            }
            else {
                childView.setImageResource(R.mipmap.ic_staff_start_nor);
            }
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {

        void onPlayAgain();
    }
}
