package com.taldabex.image.callback;

import java.io.File;

/**
 * The name the app's screens use for {@link com.taldabex.image.compress.ImageCompressCallback};
 * some of them take the compressed files as onCompressed.
 */
public interface ImageCompressCallback extends com.taldabex.image.compress.ImageCompressCallback {

    default void onCompressed(File[] files) {
    }

    @Override
    default void onSuccess(File[] files) {
        onCompressed(files);
    }
}
