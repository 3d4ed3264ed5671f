/*
 * Rounds a bitmap's corners with Glide's roundedCorners, the radius turned from dp into pixels
 * once in the constructor. Equality, hash and disk-cache key all include that pixel radius, so
 * transforms of one radius share cache entries and different radii never do.
 */
package com.smart.core.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.smart.core.tools.DisplayUtil;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/** Rounds a picture's corners by a radius given in dp. */
public class GlideRoundTransform extends BitmapTransformation {
    private final int radius;

    public GlideRoundTransform(Context context, int dp) {
        // Rounded to the nearest pixel at this device's density, e.g. 5 dp at density 3 gives 15
        // px.
        this.radius = DisplayUtil.dp2px(context, dp);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return GlideRoundTransform.class.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(GlideRoundTransform.class.getName().getBytes());
        // The radius follows the class name as four big-endian bytes, keeping keys of different
        // radii apart.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
