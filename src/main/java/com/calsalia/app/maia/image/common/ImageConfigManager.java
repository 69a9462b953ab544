package com.calsalia.app.maia.image.common;

import com.calsalia.app.maia.base.common.image.ImageConfig;

/**
 * The image config the app gave the image service (a default one until it does).
 */
public class ImageConfigManager {
    private static final ImageConfigManager INSTANCE = new ImageConfigManager();
    private ImageConfig imageConfig = new ImageConfig();

    public static ImageConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(ImageConfig config) {
        if (config != null) {
            imageConfig = config;
        }
    }

    public ImageConfig getImageConfig() {
        return imageConfig;
    }
}
