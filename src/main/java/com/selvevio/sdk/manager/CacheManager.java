/*
 * Keeps one CacheInstance per value class in a concurrent map, and every instance delegates to the
 * single static ACache. That ACache is set by initCacheSettings, an instance method on a
 * CacheManager object, and it must run before any save, read, size, clear or remove call, because
 * until then aCache is null. Since all instances share one store, keys from different value types
 * share one namespace.
 */
package com.selvevio.sdk.manager;

import android.content.Context;
import androidx.annotation.NonNull;

import com.selvevio.sdk.framework.http.httpDataCache.ACache;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 数据缓存统一管理类。
 */

public class CacheManager {

    private final static ConcurrentMap<Class, CacheInstance> map = new ConcurrentHashMap<Class, CacheInstance>();
    private static ACache aCache;


    /**
     * Looks up without a lock first, then checks again while holding the map monitor, so two
     * threads that ask for the same class both get the same instance.
     */
    public static <T extends Serializable> CacheInstance<T> getInstance(Class<T> clazz) {
        CacheInstance<T> instance = map.get(clazz);
        if (instance == null) {
            synchronized (map) {
                instance = map.get(clazz);
                if (instance == null) {
                    instance = new CacheInstance<>();
                    map.put(clazz, instance);
                }
            }
        }
        return instance;
    }

    public void initCacheSettings(@NonNull Context context,@NonNull String CACHEFOLDER) {
        aCache = ACache.get(context, CACHEFOLDER);
    }


    public static class CacheInstance<T extends Serializable> {

        private CacheInstance() {

        }

        public void save(@NonNull String key, @NonNull T data) {
            aCache.put(key, (Serializable) data);
        }

        @SuppressWarnings("unchecked")
        public T read(@NonNull String key) {
            // The cast to T is unchecked and erased, so an entry stored under another type fails
            // with ClassCastException only where the caller uses the result as T.
            return (T) aCache.getAsObject(key);
        }

        public void getCacheSize(ACacheSizeNotify cacheSizeNotify) {
            aCache.getCacheSize(cacheSizeNotify);
        }

        public void clear() {
            // Clears the whole shared ACache, including entries saved through instances for other
            // classes.
            aCache.clear();
        }

        public boolean remove(@NonNull String key) {
            return aCache.remove(key);
        }
    }


    public interface ACacheSizeNotify {

        void cacheSize(int CacheplatformMemorySize);

        void cacheCount(int CacheplatformCount);

    }


}
