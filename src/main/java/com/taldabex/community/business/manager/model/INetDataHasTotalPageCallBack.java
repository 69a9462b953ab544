/*
 * Same three hooks, except success also carries the total number of pages.
 */
package com.taldabex.community.business.manager.model;

public interface INetDataHasTotalPageCallBack<T> {

    void onStartCallBack();

    void onSuccessCallBack(T data,int totalPages);

    void onFailCallBack(String msg);
}
