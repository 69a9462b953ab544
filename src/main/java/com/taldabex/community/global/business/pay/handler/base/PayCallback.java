package com.taldabex.community.global.business.pay.handler.base;

/**
 * In the shown handlers T is PayContext, passed after a successful payment.
 */
public interface PayCallback<T> {
    /**
     * 返回支付结果
     */
    void accept(T data);

    /**
     * What the pay channels call when a payment ends; it hands on to accept.
     */
    default void onPayFinished(T data) {
        accept(data);
    }
}
