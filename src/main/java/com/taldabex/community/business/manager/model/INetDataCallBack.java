/*
 * Callback with three hooks: start of a request, success with typed data, failure with a message.
 */
package com.taldabex.community.business.manager.model;

public interface INetDataCallBack<T> {

    void onStartCallBack();

    void onSuccessCallBack(T data);

    void onFailCallBack(String msg);
}
