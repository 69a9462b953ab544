package com.taldabex.community.global.business.pay.model;

/**
 * 默认统一返回
 * @param <T> 成功返回的数据类型
 */


public interface INetDataCallBack<T>{

    void onStartCallBack(); //开始请求

    void onSuccessCallBack(T obj); //成功返回

    /**
     * Receives a user-facing message; the model passes fixed text on parse or network failure.
     */
    void onFailCallBack(String errorMsg); //错误返回

}
