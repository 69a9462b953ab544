/*
 * Adds a size report in CacheManager2's callback form to the http layer's file cache, with its own
 * instance map keyed by folder path.
 */
package com.selvevio.sdk.framework.cache;

import android.content.Context;

import com.selvevio.sdk.cache.CacheManager2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The file cache of CacheManager2: the same store as the http layer's ACache, reporting its size
 * to CacheManager2's callback.
 */
public class ACache extends com.selvevio.sdk.framework.http.httpDataCache.ACache {

    /**
     * Separate from the parent's map, so this get and the parent's get hand out different objects
     * for one folder, and their synchronized methods lock separately.
     */
    private static final Map<String, ACache> instances = new HashMap<>();

    protected ACache(File cacheDir) {
        super(cacheDir);
    }

    public static synchronized ACache get(Context context, String cacheName) {
        File dir = new File(context.getCacheDir(), cacheName);
        ACache cache = instances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            instances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    /**
     * Both numbers come from one listing, byte total first, then file count, on the caller's
     * thread.
     */
    public void getCacheSize(CacheManager2.CacheSizeCallback callback) {
        int[] sizeAndCount = sizeAndCount();
        callback.cacheSize(sizeAndCount[0]);
        callback.cacheCount(sizeAndCount[1]);
    }
}
