package com.selvevio.sdk.framework.http3.cache;

/**
 * One cached result: the parsed data stored under a key, with the time it was stored.
 */
public class CacheEntity<T> {

    private String key;
    private T data;
    private long localExpire;

    public CacheEntity() {
    }

    public CacheEntity(String key, T data) {
        this.key = key;
        this.data = data;
        this.localExpire = System.currentTimeMillis();
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /** Time the entity was stored, in ms. */
    public long getLocalExpire() {
        return localExpire;
    }

    public void setLocalExpire(long localExpire) {
        this.localExpire = localExpire;
    }

    /**
     * A cacheTime of -1 never expires; otherwise the entity expires cacheTime ms after it was stored.
     */
    public boolean checkExpire(long cacheTime, long now) {
        if (cacheTime == -1) return false;
        return localExpire + cacheTime < now;
    }
}
