/*
 * Callback trio whose success method also receives an int index alongside the result.
 */
package com.taldabex.community.manager.request;

public interface IndexedCallback<T> {

    public void onStartCallBack();

    public void onSuccessCallBack(T result,int index);

    public void onFailCallBack(String errorMessage);
}
