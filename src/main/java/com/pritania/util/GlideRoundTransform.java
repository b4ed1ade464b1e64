/*
 * Glide bitmap transformation that center-crops to the requested size, then rounds the corners.
 * The pixel radius is computed once from the dp argument and the system display density. equals,
 * hashCode and updateDiskCacheKey all depend on ID plus that radius, so Glide's caches treat two
 * instances with the same pixel radius as one transform.
 */
package com.pritania.util;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide 圆角：先居中裁剪，再切圆角；radius 单位 dp
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.pritania.util.GlideRoundTransform";
    private final int radius;

    public GlideRoundTransform(int radiusDp) {
        // 8 dp at density 3.0 gives 24 px; the cast drops any fraction.
        this.radius = (int) (Resources.getSystem().getDisplayMetrics().density * radiusDp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // Rounding runs on the already cropped bitmap, which is outWidth by outHeight, so the
        // corners sit on the final frame.
        return TransformationUtils.roundedCorners(pool, cropped, radius);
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
        messageDigest.update(ID.getBytes(CHARSET));
        // The radius goes in as four big-endian bytes after the ID bytes, so each radius gets its
        // own disk cache key.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
