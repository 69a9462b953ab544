package com.taldabex.image.callback;

import com.taldabex.image.compress.ImageCompressCallback;

import java.io.File;

/**
 * {@link ImageCompressCallback} under the names the upload screens use: onStart first, then the
 * compressed files ready to upload, in input order, or an error message.
 */
public interface UploadCallback extends ImageCompressCallback {

    void onFilesReady(File[] files);

    void onError(String errorMessage);

    @Override
    default void onSuccess(File[] files) {
        onFilesReady(files);
    }

    @Override
    default void onFail(String error) {
        onError(error);
    }
}
