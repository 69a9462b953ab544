package com.calsalia.app.maia.image.edit.core.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

/**
 * Reads the image to edit from where its uri points.
 */
public abstract class IMGDecoder {
    private final Uri uri;

    public IMGDecoder(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    /** With inJustDecodeBounds set, only the options' out sizes are filled and null is returned. */
    public abstract Bitmap decode(BitmapFactory.Options options);
}
