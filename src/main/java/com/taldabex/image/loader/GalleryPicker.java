package com.taldabex.image.loader;

import android.content.Context;

/**
 * Picks one photo from the gallery screen, through {@link PhotoManager}; the callback gets the
 * picked path, or an error.
 */
public class GalleryPicker {

    private static final GalleryPicker instance = new GalleryPicker();

    protected GalleryPicker() {
    }

    public static GalleryPicker getInstance() {
        return instance;
    }

    public void openGallery(Context context, PhotoManager.SelectCallback callback) {
        PhotoManager.getInstance().openSingleGallery(context, callback);
    }

    public interface GalleryCallback extends PhotoManager.SelectCallback {
    }

    public interface OnGalleryListener extends PhotoManager.SelectCallback {
    }
}
