/*
 * Callback for a multi-file compression: start, resulting file list, or the error.
 */
package com.taldabex.image.deprecated.sdk.compress;

import java.io.File;
import java.util.List;

/**
 * 压缩多个文件的回调
 */
public interface OnMultiCompressListener {
    void onStart();

    void onSuccess(List<File> fileList);

    void onError(Throwable e);
}
