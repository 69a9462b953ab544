/*
 * A Glide bitmap transformation that crops each image to a circle through
 * TransformationUtils.circleCrop, taking and returning buffers through the given pool.
 */
package com.welvetec.xqx.sdk.common.view;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Crops an image to a circle, for avatars and door snapshots.
 */
public class CircleTransform extends BitmapTransformation {
    /**
     * One fixed id serves both as the hashCode and as the disk cache key, so cached circle crops
     * match across instances.
     */
    private static final String ID = "com.welvetec.xqx.sdk.common.view.CircleTransform";

    public CircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // Every CircleTransform equals every other, in line with the constant hash, so Glide's
        // caches treat all instances as one transformation.
        return o instanceof CircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
    }
}
