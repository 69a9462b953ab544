/*
 * Receives a typed success result from a combined payment.
 */
package com.taldabex.community.global.business.pay.persenter.paytype.payinterface;

public interface ICombinationPayCallback<T> {

    public  void onPaySuccessCallBack(T paySuccessBean);
}
