package com.selvevio.sdk.cache;

import java.io.Serializable;

/**
 * The typed file cache of CacheManager2 under the name the dictionary and area caches use.
 */
public class CacheManager extends CacheManager2 {

    public static <T extends Serializable> TypedCache<T> getCache(Class<T> cacheClass) {
        return getTypedCache(cacheClass);
    }
}
