/*
 * Carries three strings for a payment request: order id, business type and the amount to pay. Each
 * has a plain getter and setter.
 */
package com.taldabex.community.global.business.webview.entity;

import com.selvevio.sdk.framework.bean.BaseBean;

public class WebPayEntity extends BaseBean{
    private String orderId;
    private String payBusinessType;
    /**
     * The amount is kept as a String, and nothing here parses or validates it.
     */
    private String shouldPay;

    public String getOrderId() {
        return orderId;
    }

    public String getPayBusinessType() {
        return payBusinessType;
    }

    public String getShouldPay() {
        return shouldPay;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayBusinessType(String payBusinessType) {
        this.payBusinessType = payBusinessType;
    }

    public void setShouldPay(String shouldPay) {
        this.shouldPay = shouldPay;
    }
}
