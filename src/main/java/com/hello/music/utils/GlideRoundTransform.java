/*
 * A Glide transformation that centre-crops to the requested output size, then rounds the corners
 * by a pixel radius fixed at construction from the display density. equals, hashCode and the disk
 * cache key all depend on that pixel radius alone, so Glide treats instances with the same pixel
 * radius as one transformation in its caches.
 */
package com.hello.music.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Crops a picture to fill its view (centre crop) and rounds its corners by a radius in dp; 0 leaves
 * the corners square.
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.hello.music.utils.GlideRoundTransform";
    private final int radius;

    public GlideRoundTransform(Context context, int radiusDp) {
        // At density 3, 4 dp becomes 12 px. The cache keys hold the pixel value, so 4 dp at
        // density 2 and 8 dp at density 1 share cached results.
        radius = Math.round(radiusDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return radius > 0 ? TransformationUtils.roundedCorners(pool, cropped, radius) : cropped;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}
