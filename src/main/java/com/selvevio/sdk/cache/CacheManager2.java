package com.selvevio.sdk.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import com.selvevio.sdk.framework.cache.ACache;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 线程安全
 * {@link TypedCache#get(String)}不为泛型方法,防止缓存空间下,有大量的相同key缓存不同样式数据
 */
public class CacheManager2 {
    /**
     * This store is shared by every TypedCache. init() must run before any TypedCache method is
     * used. Although init() is an instance method, it sets this static field, so a later call
     * replaces the store for all types.
     */
    private static ACache aCache;
    /**
     * Holds at most one TypedCache per class, created on first request.
     */
    private static final ConcurrentMap<Class, TypedCache> typedCaches = new ConcurrentHashMap<>();

    /**
     * Gets typed cache.
     * 获取指定类型的缓存
     *
     * @param <T>         the type parameter
     * @param cacheClass the cache class
     * @return the typed cache
     */
    public static <T extends Serializable> TypedCache<T> getTypedCache(Class<T> cacheClass) {
        // The unlocked get is enough once an entry exists. The second get under the lock keeps two
        // threads from each creating a cache for the same class.
        TypedCache<T> tTypedCache = typedCaches.get(cacheClass);
        if (tTypedCache == null) {
            synchronized (typedCaches) {
                tTypedCache = typedCaches.get(cacheClass);
                if (tTypedCache == null) {
                    tTypedCache = new TypedCache<>();
                    typedCaches.put(cacheClass, tTypedCache);
                }
            }
        }
        return tTypedCache;
    }

    /**
     * The type Typed cache.
     *
     * @param <T> the type parameter
     */
    public static class TypedCache<T extends Serializable> {

        /**
         * Private, so instances only come from getTypedCache.
         */
        private TypedCache() {
        }

        /**
         * Clear.
         *
         */
        public void clear() {
            // This clears the whole shared store, including entries put through TypedCaches of
            // other types.
            aCache.clear();
        }


        /**
         * Get cache size.
         *
         * 缓存大小,单位:bite
         *
         * @param cacheSizeCallback the cache size callback
         */
        public void getCacheSize(CacheSizeCallback cacheSizeCallback) {
            aCache.getCacheSize(cacheSizeCallback);

        }

        /**
         * Get t.
         *
         * @param key the key
         * @return the t
         */
        public T get(@NonNull String key) {
            // The cast is unchecked. If the key was stored as another type, a ClassCastException
            // appears where the caller uses the value, not here.
            return (T) aCache.getAsObject(key);
        }

        /**
         * Remove.
         *
         * @param key the key
         * @return the boolean
         */
        public boolean remove(@NonNull String key) {
            return aCache.remove(key);
        }

        /**
         * Put.
         *
         * @param key   the key
         * @param value the value
         */
        public void put(@NonNull String key, @NonNull T value) {
            // Keys share one namespace across all types, so the same key put through two
            // TypedCaches overwrites the earlier value.
            aCache.put(key, value);
        }
    }

    /**
     * Init.
     *
     * @param context the context
     * @param global the cache name
     */
    public void init(@NonNull Context context, @NonNull String global) {
        aCache = ACache.get(context, global);
    }


    /**
     * 缓存大小计算回调
     */
    public interface CacheSizeCallback {
        /**
         * Cache size.
         *
         * 缓存大小计算结果,单位:bite
         *
         * @param cacheSize the cache size
         */
        void cacheSize(int cacheSize);

        /**
         * Cache count.
         *
         * @param cacheCount the cache count
         */
        void cacheCount(int cacheCount);
    }
}
