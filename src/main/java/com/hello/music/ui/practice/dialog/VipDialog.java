/*
 * The constructor inflates the layout once, keeps the three views that change, and wires the close
 * and open buttons. Each call to show(name, author, coverUrl) then refills those views before
 * showing, so one instance can be reused for different pieces.
 */
package com.hello.music.ui.practice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hello.music.R;
import com.hello.music.ui.mine.activity.VIPActivity;
import com.hello.music.utils.GlideHelper;

/**
 * Tells that a piece is for VIP members: its cover, name and author, and a button that opens the
 * VIP centre.
 */
public class VipDialog extends Dialog {
    private final ImageView cover;
    private final TextView name;
    private final TextView author;

    public VipDialog(Context context) {
        super(context, R.style.CommonDialog);
        View view = View.inflate(context, R.layout.dialog_vip, null);
        setContentView(view);
        cover = view.findViewById(R.id.vipCover);
        name = view.findViewById(R.id.vipName);
        author = view.findViewById(R.id.vipAuthor);
        view.findViewById(R.id.vipClose).setOnClickListener(v -> dismiss());
        // The dialog is dismissed before VIPActivity is started, so it is not left open behind the
        // new screen.
        view.findViewById(R.id.vipOpen).setOnClickListener(v -> {
            dismiss();
            context.startActivity(new Intent(context, VIPActivity.class));
        });
    }

    public void show(String name, String author, String coverUrl) {
        this.name.setText(name);
        this.author.setText(author);
        // The cover is loaded through the GlideHelper singleton as a rounded image with a radius
        // argument of 12.
        GlideHelper.INSTANCE.loadRoundImage(cover, coverUrl, 12f);
        show();
    }
}
