package com.calsalia.app.maia.base.common.image;

/**
 * What the app sets up Maia's image pages with; the image service keeps it from initImage on.
 */
public class ImageConfig {
    /** Whether the preview keeps network images in Glide's caches. */
    public boolean loadNetworkImageUseCache;
}
