/*
 * Binds each MusicItemEntity to a list row: cover, title, author, play count, instrument buttons,
 * VIP flag and, in upload mode, a review-status badge. Both practice buttons go through the same
 * gate. checkLogin first sends a signed-out user to LoginActivity. checkPermission then chooses
 * between opening the practice screen and showing the VIP dialog. isUpload and the dialog are
 * adapter-wide state read on every bind, so a change to isUpload reaches only rows bound after it.
 */
package com.hello.music.ui.main.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hello.music.R;
import com.hello.music.app.UserHelper;
import com.hello.music.ui.login.LoginActivity;
import com.hello.music.ui.main.entity.MusicItemEntity;
import com.hello.music.ui.practice.activity.KalaPracticeActivity;
import com.hello.music.ui.practice.activity.StaffPracticeActivity;
import com.hello.music.ui.practice.dialog.VipDialog;
import com.hello.music.utils.GlideHelper;

public class MusicAdapter extends BaseQuickAdapter<MusicItemEntity, BaseViewHolder> {

    /**
     * When true, rows hide the play count and both practice buttons and show the review-status
     * badge instead.
     */
    private boolean isUpload;
    /**
     * Created lazily by showVipDialog the first time it is needed, then reused for every row; a
     * caller may supply one through the setter instead.
     */
    private VipDialog vipDialog;

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public VipDialog getVipDialog() {
        return vipDialog;
    }

    public void setVipDialog(VipDialog vipDialog) {
        this.vipDialog = vipDialog;
    }

    public MusicAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, MusicItemEntity item) {
        ImageView cover = holder.getView(R.id.cover);
        // A null URL skips the load and leaves the ImageView untouched.
        if (item.getCover_path_url() != null) {
            GlideHelper.INSTANCE.loadRoundImage(cover, item.getCover_path_url(), 12.0F);
        }
        holder.setText(R.id.name, item.getName());
        holder.setText(R.id.anchor, item.getAuthor());
        // The Integer resolves to String.valueOf(Object), so a null count is shown as the text
        // null instead of throwing.
        holder.setText(R.id.playNumTv, String.valueOf(item.getHit_num()));
        ImageView kalaIv = holder.findView(R.id.kalaIv);
        // The constant is on the left so a null instrument counts as not "2" and keeps the kala
        // button visible.
        if ("2".equals(item.getMusical_instrument())) {
            kalaIv.setVisibility(View.GONE);
        } else {
            kalaIv.setVisibility(View.VISIBLE);
        }
        ImageView staffIv = holder.findView(R.id.staffIv);
        SuperTextView statusTv = holder.findView(R.id.statusTv);
        if (isUpload()) {
            holder.setVisible(R.id.playNumTv, false);
            kalaIv.setVisibility(View.GONE);
            staffIv.setVisibility(View.GONE);
            statusTv.setVisibility(View.VISIBLE);
            // Status 1 and 2 get their own text and colors; every other value, including the
            // default 0, falls through to class_status_1. Each fill repeats the text color's RGB
            // behind a 0D alpha prefix.
            if (item.getExamine_status() == 1) {
                statusTv.setCenterString(getContext().getString(R.string.class_status_3));
                statusTv.setCenterTextColor(Color.parseColor("#71CC8A"));
                statusTv.getShapeBuilder().setShapeSolidColor(Color.parseColor("#0D71CC8A")).into(statusTv);
            } else if (item.getExamine_status() == 2) {
                statusTv.setCenterString(getContext().getString(R.string.class_status_2));
                statusTv.getShapeBuilder().setShapeSolidColor(Color.parseColor("#0DD7AE6B")).into(statusTv);
                statusTv.setCenterTextColor(Color.parseColor("#D7AE6B"));
            } else {
                statusTv.setCenterString(getContext().getString(R.string.class_status_1));
                statusTv.getShapeBuilder().setShapeSolidColor(Color.parseColor("#0DF07863")).into(statusTv);
                statusTv.setCenterTextColor(Color.parseColor("#F07863"));
            }
        } else {
            // Restores what upload mode hid on a recycled row; kalaIv was set above.
            holder.setVisible(R.id.playNumTv, true);
            staffIv.setVisibility(View.VISIBLE);
            statusTv.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind, replacing those from the view's previous item, so
        // a recycled row opens its current id.
        kalaIv.setOnClickListener(view -> {
            if (checkLogin()) {
                if (checkPermission(item)) {
                    KalaPracticeActivity.startActivity(cover.getContext(), item.getId());
                } else {
                    showVipDialog(item);
                }
            }
        });
        staffIv.setOnClickListener(view -> {
            if (checkLogin()) {
                if (checkPermission(item)) {
                    // Example: instrument "2" passes 2, while "1", null or any other value passes
                    // 1.
                    int instrumentType = "2".equals(item.getMusical_instrument()) ? 2 : 1;
                    StaffPracticeActivity.startActivity(cover.getContext(), item.getId(),
                            instrumentType);
                } else {
                    showVipDialog(item);
                }
            }
        });
        // Only is_free 1 hides the flag, so 0 and 2 both show it.
        if (item.getIs_free() == 1) {
            holder.findView(R.id.vipFlag).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.vipFlag).setVisibility(View.VISIBLE);
        }
    }

    /**
     * After launching LoginActivity with the extra type=1 it returns false, so the caller stops
     * there and the tapped action is not carried out.
     */
    private boolean checkLogin() {
        if (!UserHelper.isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.putExtras(bundle);
            getContext().startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * Only is_free 2 needs VIP. Because of short-circuiting, getUser() is read only in that case,
     * and only after checkLogin has passed. Example: is_free 2 with is_vip 0 gives false, so the
     * VIP dialog opens.
     */
    private boolean checkPermission(MusicItemEntity item) {
        return item.getIs_free() != 2 || UserHelper.getUser().getIs_vip() == 1;
    }

    private void showVipDialog(MusicItemEntity item) {
        if (vipDialog == null) {
            vipDialog = new VipDialog(getContext());
        }
        vipDialog.show(item.getName(), item.getAuthor(), item.getCover_path_url());
    }
}
