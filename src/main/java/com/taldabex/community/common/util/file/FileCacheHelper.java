package com.taldabex.community.common.util.file;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Clears the app's caches from a background task: the image loader's disk cache, and with
 * clearAllCache also the app's cache folders.
 */
public class FileCacheHelper {

    /** Glide's disk cache; must not run on the main thread. */
    public static void clearImageCache(Context context) {
        Glide.get(context).clearDiskCache();
    }

    public static void clearAllCache(Context context) {
        clearImageCache(context);
        CacheUtil.deleteFolderFile(context.getCacheDir(), false);
        CacheUtil.deleteFolderFile(context.getExternalCacheDir(), false);
    }
}
