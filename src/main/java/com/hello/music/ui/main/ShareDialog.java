/*
 * Shows the share targets for a web page and hands the page to ShareSDK. The constructor inflates
 * dialog_share and wires the three target buttons and cancel. share stores the page's title, text,
 * image and link, then shows the dialog. A target tap builds web-page ShareParams from those
 * stored fields and passes them to the chosen platform. The dialog itself listens for the outcome
 * and toasts it.
 */
package com.hello.music.ui.main;

import android.app.Dialog;
import android.content.Context;

import com.hello.music.R;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * Offers the share targets (WeChat, WeChat Moments, QQ) for a web page with a title, text and
 * image, hands the page to ShareSDK for the one tapped and says how the share ended.
 */
public class ShareDialog extends Dialog implements PlatformActionListener {
    /**
     * These four fields are set by share and read by shareTo. A target tapped after a plain show()
     * would send whatever they last held.
     */
    private String title;
    private String desc;
    private String imageUrl;
    private String url;

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_share);
        findViewById(R.id.share_wechat).setOnClickListener(v -> shareTo(Wechat.NAME));
        findViewById(R.id.share_moments).setOnClickListener(v -> shareTo(WechatMoments.NAME));
        findViewById(R.id.share_qq).setOnClickListener(v -> shareTo(QQ.NAME));
        findViewById(R.id.share_cancel).setOnClickListener(v -> dismiss());
    }

    /** Shows the targets for this page. */
    public void share(String title, String desc, String imageUrl, String url) {
        this.title = title;
        this.desc = desc;
        this.imageUrl = imageUrl;
        this.url = url;
        show();
    }

    private void shareTo(String platformName) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(title);
        params.setText(desc);
        params.setImageUrl(imageUrl);
        params.setUrl(url);
        // The same link goes in both url and titleUrl, so a platform that reads either one gets
        // the page.
        params.setTitleUrl(url);
        Platform platform = ShareSDK.getPlatform(platformName);
        // The listener is set before share so the outcome reaches this dialog. The dismiss that
        // follows hides the dialog but doesn't remove it as listener.
        platform.setPlatformActionListener(this);
        platform.share(params);
        dismiss();
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        // The result map is ignored; success only shows a toast.
        ToastUtils.showShort(R.string.share_success);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        ToastUtils.showShort(R.string.share_failed);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        ToastUtils.showShort(R.string.share_cancelled);
    }
}
