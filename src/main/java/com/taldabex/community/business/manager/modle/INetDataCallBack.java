/*
 * Callback for one network request: it reports the start, a typed success result or a failure
 * message.
 */
package com.taldabex.community.business.manager.modle;

public interface INetDataCallBack<T> {
    public void onStartCallBack();

    public void onSuccessCallBack(T result);

    public void onFailCallBack(String message);
}
