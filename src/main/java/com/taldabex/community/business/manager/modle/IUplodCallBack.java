/*
 * Callback for an upload: it reports the start, progress as total and current counts, a typed
 * success result or a failure message.
 */
package com.taldabex.community.business.manager.modle;

public interface IUplodCallBack<T> {
    public void onStartCallBack();

    public void onLoadingCallBack(long total, long current, boolean isUploading);

    public void onSuccessCallBack(T result);

    public void onFailCallBack(String message);
}
