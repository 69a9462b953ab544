/*
 * Holds a cache strategy code and a cache timestamp as plain get/set fields, and both read as zero
 * until they are set.
 */
package com.taldabex.community.business.baseinfo.brick.bean;

public class BrickClearDataBean {

    private int cacheStrategy;
    private long cacheTimeStamp;

    public int getCacheStrategy() {
        return cacheStrategy;
    }

    public void setCacheStrategy(int cacheStrategy) {
        this.cacheStrategy = cacheStrategy;
    }

    public long getCacheTimeStamp() {
        return cacheTimeStamp;
    }

    public void setCacheTimeStamp(long cacheTimeStamp) {
        this.cacheTimeStamp = cacheTimeStamp;
    }
}
