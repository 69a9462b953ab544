package com.taldabex.image.callback;

/**
 * The name the app's screens use for {@link com.taldabex.image.compress.ImageCompressCallback}.
 */
public interface ImageCompressCallback extends com.taldabex.image.compress.ImageCompressCallback {
}
