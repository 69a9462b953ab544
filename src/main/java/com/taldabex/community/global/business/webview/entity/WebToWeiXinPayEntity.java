/*
 * Holds, as plain strings with getters and setters, the order id and the pay arguments a page
 * sends; nothing here checks, parses or converts them, so each value reaches its reader exactly as
 * the page set it.
 */
package com.taldabex.community.global.business.webview.entity;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * A page's call to pay an order with WeChat: the order and the signed pay arguments from the server.
 */
public class WebToWeiXinPayEntity extends BaseBean {

    /**
     * Names the app's own order, while the six fields below are the pay arguments, which are kept
     * apart from it.
     */
    private String orderId;
    private String nonceStr;
    private String packageValue;
    private String sign;
    private String partnerId;
    private String prepayId;
    /**
     * Kept as text, not a number, so no parsing or range check happens when the page's value is
     * stored.
     */
    private String timestamp;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
