/*
 * Same three hooks, except success also carries a total count alongside the data.
 */
package com.taldabex.community.business.manager.model;

public interface INetDataTotalNumCallBack<T> {

    void onStartCallBack();

    void onSuccessCallBack(T data,int total);

    void onFailCallBack(String msg);
}
