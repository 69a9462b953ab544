/*
 * Holds an order code and the amount to pay, both as strings.
 */
package com.taldabex.community.business.mine.wallet.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * The order a wallet charge made, paid through the check stand.
 */
public class WalletChargeBean extends BaseBean {

    private String orderCode;
    /**
     * The amount is text, so a caller must parse it before any sum, and parsing fails on
     * non-numeric text.
     */
    private String shouldPay;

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
}
