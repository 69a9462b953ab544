/*
 * Turns the gallery's list callback into a one-path listener: pickImage opens the single-photo
 * gallery through the inherited openGallery and passes on the first path it gets back.
 */
package com.taldabex.image.helper;

import android.content.Context;

import com.taldabex.image.loader.GalleryPicker;
import com.taldabex.image.loader.PhotoManager;

import java.util.List;

/** Picks one photo with {@link GalleryPicker} and hands on its path; an empty pick or an error is dropped. */
public class ImagePicker extends GalleryPicker {

    /**
     * One shared instance, created when the class loads.
     */
    private static final ImagePicker instance = new ImagePicker();

    public static ImagePicker getInstance() {
        return instance;
    }

    public void pickImage(Context context, final OnImagePickedListener listener) {
        openGallery(context, new PhotoManager.SelectCallback() {
            @Override
            public void onGalleryPhotos(List<String> photos, boolean isZip) {
                // Nothing is passed on for a null or empty list or when no listener was given;
                // paths after the first are ignored.
                if (photos != null && !photos.isEmpty() && listener != null) {
                    listener.onImagePicked(photos.get(0));
                }
            }

            @Override
            public void onGalleryError(int code, String info) {
            }
        });
    }

    public interface OnImagePickedListener {
        void onImagePicked(String path);
    }
}
