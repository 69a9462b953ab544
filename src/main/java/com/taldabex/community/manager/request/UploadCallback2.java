/*
 * Adds a progress method, taking two long counters and a done flag, to the start, success and fail
 * callbacks.
 */
package com.taldabex.community.manager.request;

public interface UploadCallback2<T> {

    public void onStartCallBack();

    public void onLoadingCallBack(long count,long current,boolean done);

    public void onSuccessCallBack(T result);

    public void onFailCallBack(String errorMessage);
}
