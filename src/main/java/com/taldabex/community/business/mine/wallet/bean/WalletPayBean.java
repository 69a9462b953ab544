/*
 * Holds one wallet record in fourteen fields, all plain getter and setter pairs: cash amounts as
 * strings, a boxed time and type value, order id and code, names for the business type, pay type
 * and product, and the skip fields with an order URL. Nothing here computes or checks a value;
 * each getter returns what its setter stored, or null.
 */
package com.taldabex.community.business.mine.wallet.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * One payment or refund record of the wallet, with where its order opens (skipType, skipStatus, orderUrl).
 */
public class WalletPayBean extends BaseBean {

    /**
     * The available and operated cash amounts are both text, so comparing or summing them needs
     * parsing first.
     */
    private String availablePredepositCash;
    private String businessTypeName;
    private String memberId;
    private String optPredepositCash;
    /**
     * optTime and optTypeValue are boxed, so either may be null and must be checked before
     * unboxing.
     */
    private Long optTime;
    private Integer optTypeValue;
    private String orderId;
    private String orderCode;
    private String orderUrl;
    private String payTypeName;
    private String productName;
    private String productNo;
    /**
     * skipStatus and skipType are strings, not numbers, so they are compared as text with equals.
     */
    private String skipStatus;
    private String skipType;

    public String getAvailablePredepositCash() {
        return availablePredepositCash;
    }

    public void setAvailablePredepositCash(String availablePredepositCash) {
        this.availablePredepositCash = availablePredepositCash;
    }

    public String getBusinessTypeName() {
        return businessTypeName;
    }

    public void setBusinessTypeName(String businessTypeName) {
        this.businessTypeName = businessTypeName;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getOptPredepositCash() {
        return optPredepositCash;
    }

    public void setOptPredepositCash(String optPredepositCash) {
        this.optPredepositCash = optPredepositCash;
    }

    public Long getOptTime() {
        return optTime;
    }

    public void setOptTime(Long optTime) {
        this.optTime = optTime;
    }

    public Integer getOptTypeValue() {
        return optTypeValue;
    }

    public void setOptTypeValue(Integer optTypeValue) {
        this.optTypeValue = optTypeValue;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderUrl() {
        return orderUrl;
    }

    public void setOrderUrl(String orderUrl) {
        this.orderUrl = orderUrl;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public String getSkipStatus() {
        return skipStatus;
    }

    public void setSkipStatus(String skipStatus) {
        this.skipStatus = skipStatus;
    }

    public String getSkipType() {
        return skipType;
    }

    public void setSkipType(String skipType) {
        this.skipType = skipType;
    }
}
