/*
 * Holds the result of making an order: order code, amount to pay and payment status, all as
 * strings. Because shouldPay is text, any sum needs parsing, and paymentStatus must be compared
 * with equals, not ==.
 */
package com.taldabex.community.business.shop.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class ShopMakeOrderBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private String orderCode;
    private String shouldPay;
    private String paymentStatus;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getShouldPay() {
        return shouldPay;
    }

    public void setShouldPay(String shouldPay) {
        this.shouldPay = shouldPay;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }
}
