package com.selvevio.sdk.cache;

import java.io.Serializable;

/**
 * The typed file cache of CacheManager2 under the name the dictionary and area caches use.
 */
public class CacheManager extends CacheManager2 {

    public static <T extends Serializable> Cache<T> getCache(Class<T> cacheClass) {
        return new Cache<>(getTypedCache(cacheClass));
    }

    /** A typed cache under the name the area screen uses. */
    public static class Cache<T extends Serializable> {
        private final TypedCache<T> typedCache;

        Cache(TypedCache<T> typedCache) {
            this.typedCache = typedCache;
        }

        public T get(String key) {
            return typedCache.get(key);
        }

        public void put(String key, T value) {
            typedCache.put(key, value);
        }
    }
}
