/*
 * Singleton that passes compress settings and calls straight through to the static CompressUtils,
 * so it keeps no state of its own.
 */
package com.selvevio.sdk.manager;

import com.selvevio.sdk.photo.CompressUtils;

public class CompressManager {

    private static CompressManager instance;

    public static CompressManager getInstance() {
        if (instance == null) {
            synchronized (CompressManager.class) {
                instance = new CompressManager();
            }
        }
        return instance;
    }

    /**
     * 设置压缩质量
     */
    public void setQuality(int quality) {
        // Quality is a static field of CompressUtils, so the value applies to every later
        // compressImage call from any caller.
        CompressUtils.quality = quality;
    }

    /**
     * 压缩图片
     */
    public String compressImage(String filePath) {
        return CompressUtils.compress(filePath);
    }

    /**
     * 删除缓存图片
     */
    public boolean setDeleteImageTemp() {
        return CompressUtils.delete();
    }
}
