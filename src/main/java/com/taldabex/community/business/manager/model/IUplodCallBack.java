/*
 * Upload callback with hooks for start, progress (current and total amounts plus a done flag),
 * success with typed data, and failure with a message.
 */
package com.taldabex.community.business.manager.model;

public interface IUplodCallBack<T> {

    void onStartCallBack();

    void onLoadingCallBack(long current, long total, boolean done);

    void onSuccessCallBack(T data);

    void onFailCallBack(String msg);
}
