/*
 * Abstract adapter that turns the cache and progress callbacks into no-ops, so subclasses
 * implement only start, success and failure.
 */
package com.taldabex.community.framework.http.callback;

public abstract class BaseHttpRequestCallBack implements HttpRequestCallBack {


    @Override
    public void onCacheCallBack(String response) {

    }

    @Override
    public void onLoadingCallBack(long totalSize, long currentSize, boolean isUploading) {

    }
}
