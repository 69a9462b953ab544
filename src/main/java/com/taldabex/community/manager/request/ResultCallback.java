/*
 * Three-step callback: start, then success with a typed result or failure with a message.
 */
package com.taldabex.community.manager.request;

public interface ResultCallback<T> {

    public void onStartCallBack();

    public void onSuccessCallBack(T result);

    public void onFailCallBack(String errorMessage);

}
