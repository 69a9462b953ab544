/*
 * Same three methods as IndexedCallback, with an index passed beside each successful result.
 */
package com.taldabex.community.manager.request;

public interface IndexedResultCallback<T> {

    public void onStartCallBack();

    public void onSuccessCallBack(T result,int index);

    public void onFailCallBack(String errorMessage);
}
