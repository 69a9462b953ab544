package com.taldabex.community.global.business.pay.request;

/**
 * 描述：支付回调
 */
public interface PayCallback<T> {
    /**
     * @param t 成功结果
     */
    public void onSuccessCallBack(T t);

    /**
     * @param errMsg 失败描述
     */
    public void onFailCallBack(String errMsg);


    /**
     * 开始请求支付信息
     */
    public void onStartCallBack();
}
