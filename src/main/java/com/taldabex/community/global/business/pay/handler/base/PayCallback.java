package com.taldabex.community.global.business.pay.handler.base;

/**
 * In the shown handlers T is PayContext, passed after a successful payment.
 */
public interface PayCallback<T> {
    /**
     * 返回支付结果
     */
    void accept(T data);
}
