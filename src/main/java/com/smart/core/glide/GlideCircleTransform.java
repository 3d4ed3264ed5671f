/*
 * Turns a bitmap into the largest centred circle with Glide's circleCrop, sized to the requested
 * output. Every instance equals every other, with one shared hash and one fixed disk-cache key, so
 * Glide treats them all as one transformation and reuses cached results whichever instance a
 * request brings.
 */
package com.smart.core.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/** Crops a picture to the largest centred circle, as for avatars. */
public class GlideCircleTransform extends BitmapTransformation {
    /**
     * The bytes fed into the disk-cache key; changing them leaves earlier cached circles
     * unreachable.
     */
    private static final byte[] ID = "com.smart.core.glide.GlideCircleTransform".getBytes();

    public GlideCircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return GlideCircleTransform.class.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID);
    }
}
