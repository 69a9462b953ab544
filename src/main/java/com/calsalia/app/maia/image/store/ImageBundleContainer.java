package com.calsalia.app.maia.image.store;

import com.calsalia.app.maia.base.biz.service.ImageService;

/**
 * Holds the callback the app registered for the next image edit page.
 */
public class ImageBundleContainer {
    private static final ImageBundleContainer INSTANCE = new ImageBundleContainer();
    private ImageService.ImageEditCallback imageEditCallback;

    public static ImageBundleContainer getInstance() {
        return INSTANCE;
    }

    public void setImageEditCallback(ImageService.ImageEditCallback callback) {
        imageEditCallback = callback;
    }

    public ImageService.ImageEditCallback getImageEditCallback() {
        return imageEditCallback;
    }

    public void clearImageEditCallback() {
        imageEditCallback = null;
    }
}
