/*
 * Keeps at most one image edit callback and one image preview callback in a single shared
 * instance, so the code that opens those pages can hand a callback to the code that runs them.
 */
package com.calsalia.app.maia.image.store;

import com.calsalia.app.maia.base.biz.service.ImageService;

/**
 * Holds the callbacks the app registered for the next image edit and image preview pages.
 */
public class ImageBundleContainer {
    private static final ImageBundleContainer INSTANCE = new ImageBundleContainer();
    private ImageService.ImageEditCallback imageEditCallback;
    private ImageService.ImagePreviewCallback imagePreviewCallback;

    public static ImageBundleContainer getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces any callback set before; the matching getter returns null until one is set, or
     * after clear.
     */
    public void setImageEditCallback(ImageService.ImageEditCallback callback) {
        imageEditCallback = callback;
    }

    public ImageService.ImageEditCallback getImageEditCallback() {
        return imageEditCallback;
    }

    public void clearImageEditCallback() {
        imageEditCallback = null;
    }

    public void registerImagePreviewCallback(ImageService.ImagePreviewCallback callback) {
        imagePreviewCallback = callback;
    }

    public ImageService.ImagePreviewCallback getImagePreviewCallback() {
        return imagePreviewCallback;
    }

    public void clearImagePreviewCallback() {
        imagePreviewCallback = null;
    }
}
