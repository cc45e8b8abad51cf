package com.hello.music.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.hello.music.R;

/**
 * Dialogs that show a given view on a transparent, untitled window; the caller shows them.
 */
public class DialogUtils {

    public static Dialog createDialog(Context context, View view) {
        return createDialog(context, view, Gravity.CENTER);
    }

    /** At the bottom the dialog takes the window's whole width. */
    public static Dialog createDialog(Context context, View view, int gravity) {
        Dialog dialog = new Dialog(context, R.style.CommonDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        if (gravity == Gravity.BOTTOM) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    /** A centred dialog of the given width in pixels. */
    public static Dialog createDialogWithWidth(Context context, View view, int width) {
        Dialog dialog = createDialog(context, view);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}
