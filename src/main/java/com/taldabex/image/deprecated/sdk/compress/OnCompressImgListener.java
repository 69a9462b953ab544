/*
 * Callback for a batch image compression: start, result files, failure message.
 */
package com.taldabex.image.deprecated.sdk.compress;

import java.io.File;

/**
 * 压缩文件的回调
 */
public interface OnCompressImgListener {
    void onStart();

    void onSuccess(File[] file);

    void onFail(String msg);
}
