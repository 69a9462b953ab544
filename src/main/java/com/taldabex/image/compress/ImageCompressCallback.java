package com.taldabex.image.compress;

import java.io.File;

/**
 * Outcome of compressing a set of photos: onStart first, then onSuccess with the compressed files
 * in input order, or onFail with a message.
 */
public interface ImageCompressCallback {
    void onStart();

    void onSuccess(File[] files);

    void onFail(String error);
}
