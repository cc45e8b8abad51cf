/*
 * Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview, not served by any
 * registry here): a bottom sheet with cancel, title and submit over one wheel (NumberPicker) of the
 * options; submit reports the chosen index to the builder's listener.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

public class OptionsPickerView<T> {
    private final Dialog dialog;
    private final NumberPicker picker;
    private final TextView title;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(builder.context);
        bar.setBackgroundColor(builder.titleBgColor);
        TextView cancel = text(builder, "Cancel", builder.cancelColor, builder.subCalSize);
        title = text(builder, "", 0xFF222222, builder.titleSize);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(builder, "OK", builder.submitColor, builder.subCalSize);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(submit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * builder.context.getResources().getDisplayMetrics().density)));
        picker = new NumberPicker(builder.context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // In this stub the centre text colour is applied only on Android 10 and later, where
        // NumberPicker.setTextColor exists; on older versions the builder's colour is dropped. The
        // library draws its own wheel and uses that colour on any version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) picker.setTextColor(builder.textColorCenter);
        root.addView(picker);

        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            builder.listener.onOptionsSelect(picker.getValue(), 0, 0, v);
        });
    }

    private static TextView text(OptionsPickerBuilder builder, String text, int color, int sp) {
        TextView view = new TextView(builder.context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(sp);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(40, 0, 40, 0);
        return view;
    }

    public void setPicker(List<T> options) {
        String[] names = new String[options.size()];
        for (int i = 0; i < names.length; i++) names[i] = String.valueOf(options.get(i));
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, names.length - 1));
        if (names.length > 0) picker.setDisplayedValues(names);
        picker.setWrapSelectorWheel(false);
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public void show() {
        dialog.show();
    }
}
