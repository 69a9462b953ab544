/*
 * Adds prefetch options for BasePageModel: whether the following pages are prefetched and cached
 * (off by default), and how many (2 by default, with a negative value read as 0).
 */
package com.selvevio.sdk.framework.model;

public class PageRequestSettings extends BaseRequestSettings {
    private boolean isPreFetch = false;
    private int preNum = 2;

    public int getPreNum() {
        return preNum;
    }

    public boolean isPreFetch() {
        return isPreFetch;
    }

    public PageRequestSettings setPreFetch(boolean preFetch) {
        isPreFetch = preFetch;
        return this;
    }

    public PageRequestSettings setPreNum(int preNum) {
        this.preNum = preNum;
        return this;
    }
}
