/*
 * Each request is tied to the view's own context. The plain and rounded loads centre-crop first,
 * so the picture fills the view before any corners are cut.
 */
package com.hello.music.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/** Loads images from URLs into ImageViews with Glide: as they are, with round corners, or round. */
public class GlideHelper {
    public static final GlideHelper INSTANCE = new GlideHelper();

    public void loadImage(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).centerCrop().into(view);
    }

    /** Corners rounded by radiusDp. */
    public void loadImage(ImageView view, String url, int radiusDp) {
        loadRoundImage(view, url, radiusDp);
    }

    public void loadRoundImage(ImageView view, String url, float radiusDp) {
        // dp2px rounds, so 0 dp, or anything under half a pixel, gives 0 px, and Glide's
        // RoundedCorners rejects a radius that is not positive. The floor of 1 px avoids that,
        // while 4 dp at density 2 still gives 8 px.
        int radius = Math.max(1, UIUtil.dp2px(view.getContext(), radiusDp));
        Glide.with(view.getContext()).load(url)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius)))
                .into(view);
    }

    public void loadCircleImage(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).circleCrop().into(view);
    }
}
