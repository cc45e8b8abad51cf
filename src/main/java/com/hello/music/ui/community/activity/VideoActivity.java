/*
 * A community post's page: its video in MyGsyVideoPlayer (the post's text as the title, the
 * video's cover as the thumbnail, the top bar moved below the see-through status bar), then the
 * author, the time and the text. Started with the post as JSON in the "data" extra.
 */
package com.hello.music.ui.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.hello.music.R;
import com.hello.music.databinding.ActivityVideoBinding;
import com.hello.music.ui.community.entity.CommunityEntity;
import com.hello.music.utils.GlideHelper;
import com.hello.music.utils.GsonUtils;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class VideoActivity extends BaseActivity<ActivityVideoBinding, BaseViewModel> {

    public static void startActivity(Context context, CommunityEntity post) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("data", GsonUtils.serializedToJson(post));
        context.startActivity(intent);
    }

    @Override
    public void initBar() {
        super.initBar();
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init();
    }

    @Override
    public void initData() {
        super.initData();
        CommunityEntity post = GsonUtils.jsonToBean(getIntent().getStringExtra("data"), CommunityEntity.class);
        ImageView cover = new ImageView(this);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideHelper.INSTANCE.loadImage(cover, post.getVideo_info().getVideo_cover_url());
        binding.player.setThumbImageView(cover);
        binding.player.setUp(post.getVideo_info().getVideo_url(), true, post.getContent());
        binding.player.setSingleTitle();
        binding.player.setHeader(ImmersionBar.getStatusBarHeight(this));
        binding.player.startPlayLogic();
        GlideHelper.INSTANCE.loadCircleImage(binding.avatar, post.getUser_info().getHead_portrait_url());
        binding.nameTv.setText(post.getUser_info().getNick_name());
        binding.timeTv.setText(post.getCreated_at());
        binding.contentTv.setText(post.getContent());
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_video;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
