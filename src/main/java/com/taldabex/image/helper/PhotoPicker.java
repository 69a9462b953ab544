/*
 * Singleton subclass whose pickPhotos forwards context and callback unchanged to the inherited
 * openGallery.
 */
package com.taldabex.image.helper;

import android.content.Context;

import com.taldabex.image.loader.GalleryPicker;
import com.taldabex.image.loader.PhotoManager;

/** {@link GalleryPicker} under the names some screens use. */
public class PhotoPicker extends GalleryPicker {

    private static final PhotoPicker instance = new PhotoPicker();

    public static PhotoPicker getInstance() {
        return instance;
    }

    public void pickPhotos(Context context, PhotoManager.SelectCallback callback) {
        openGallery(context, callback);
    }

    /**
     * Adds nothing to SelectCallback; any implementation of it can be passed to pickPhotos.
     */
    public interface PhotoPickCallback extends PhotoManager.SelectCallback {
    }
}
