/*
 * A Glide transformation that copies the bitmap and writes the watermark text near the bottom
 * right corner. The disk cache key, equals and hashCode all cover the text and the colour, so
 * images with different watermarks are cached apart.
 */
package com.calsalia.app.maia.image.preview.transformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Draws the watermark text in the bottom right corner of a preview image.
 */
public class IMGPreviewTransformation extends BitmapTransformation {
    /**
     * White at alpha 0x80, about half transparent.
     */
    public static final int DEFAULT_WATER_MARK_COLOR = 0x80FFFFFF;
    private final String waterMark;
    private final int color;

    public IMGPreviewTransformation(String waterMark, int color) {
        this.waterMark = waterMark;
        this.color = color;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A mutable copy, because a Canvas can't draw on an immutable bitmap.
        Bitmap out = toTransform.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // Text size is a twentieth of the width, with 12 as the floor. A 600-pixel-wide bitmap
        // gets 30, so the margin is 15.
        paint.setTextSize(Math.max(12, out.getWidth() / 20f));
        // With right alignment, the x given to drawText is the text's right end, so the text ends
        // one margin in from the edge. The y is the baseline, one margin up from the bottom.
        paint.setTextAlign(Paint.Align.RIGHT);
        float margin = paint.getTextSize() / 2;
        new Canvas(out).drawText(waterMark, out.getWidth() - margin, out.getHeight() - margin, paint);
        return out;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Glide builds its disk cache key from these bytes. Different watermarks or colours must
        // give different bytes, or their results would share one entry.
        messageDigest.update(("IMGPreviewTransformation" + waterMark + color).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IMGPreviewTransformation && ((IMGPreviewTransformation) o).waterMark.equals(waterMark)
                && ((IMGPreviewTransformation) o).color == color;
    }

    @Override
    public int hashCode() {
        return (waterMark + color).hashCode();
    }
}
