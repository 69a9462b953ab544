/*
 * Callback for compressing one file: start, resulting file, or the error.
 */
package com.taldabex.image.deprecated.sdk.compress;

import java.io.File;

/**
 * 压缩文件的回调
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
