/*
 * A Glide bitmap transformation that rounds corners with a pixel radius fixed at construction. Its
 * equality, hash and disk cache key all derive from that radius, so Glide can reuse cached results
 * for equal radii.
 */
package com.almefen.cgh.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.almefen.cgh.util.DensityUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the image's corners by a radius given in dp.
 */
public class RoundTransform extends BitmapTransformation {
    private static final String ID = "com.almefen.cgh.utils.RoundTransform";
    private final int radius;

    public RoundTransform(Context context, int dp) {
        // Converted once: at a density of 2.0, 8 dp gives 8 * 2 + 0.5 = 16.5, cast down to 16 px.
        this.radius = DensityUtils.dpToPx(context, dp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; only the radius shapes the result.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundTransform && ((RoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // ID followed by the radius, e.g. ID + "16", so transforms with different radii get
        // different disk cache keys.
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}
