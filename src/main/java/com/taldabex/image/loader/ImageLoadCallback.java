package com.taldabex.image.loader;

import android.graphics.Bitmap;

/** A {@link LoadCallback} under the names some screens use: the failure, or the loaded bitmap. */
public abstract class ImageLoadCallback extends SimpleLoadCallback {

    public void onLoadFailed() {
    }

    public abstract void onLoadSuccess(Bitmap bitmap);

    @Override
    public void onFailed() {
        onLoadFailed();
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        onLoadSuccess(bitmap);
    }
}
