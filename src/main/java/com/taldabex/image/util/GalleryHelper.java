/*
 * Singleton subclass whose handlePickedPhotos opens the gallery by passing context and callback
 * unchanged to the inherited openGallery; the picked paths reach the callback later.
 */
package com.taldabex.image.util;

import android.content.Context;

import com.taldabex.image.loader.GalleryPicker;
import com.taldabex.image.loader.PhotoManager;

/** {@link GalleryPicker} under the names some screens use. */
public class GalleryHelper extends GalleryPicker {

    private static final GalleryHelper instance = new GalleryHelper();

    public static GalleryHelper getInstance() {
        return instance;
    }

    public void handlePickedPhotos(Context context, PhotoManager.SelectCallback callback) {
        openGallery(context, callback);
    }
}
