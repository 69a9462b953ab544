/*
 * Stores five values for one points record; the time and the type are boxed numbers, while both
 * point amounts stay as strings, so nothing here adds or checks them.
 */
package com.taldabex.community.business.mine.wallet.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * One points record: the product, when, the points moved (optType 2 is a spending) and the balance after.
 */
public class WalletIntengraDetailBean extends BaseBean {

    private String productName;
    /**
     * Boxed Long, null until set; unboxing that null throws NullPointerException.
     */
    private Long optTime;
    /**
     * Boxed as well, so test it with equals or a null check rather than unboxing it without one.
     */
    private Integer optType;
    private String optPoints;
    private String surplusPoints;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Long getOptTime() {
        return optTime;
    }

    public void setOptTime(Long optTime) {
        this.optTime = optTime;
    }

    public Integer getOptType() {
        return optType;
    }

    public void setOptType(Integer optType) {
        this.optType = optType;
    }

    public String getOptPoints() {
        return optPoints;
    }

    public void setOptPoints(String optPoints) {
        this.optPoints = optPoints;
    }

    public String getSurplusPoints() {
        return surplusPoints;
    }

    public void setSurplusPoints(String surplusPoints) {
        this.surplusPoints = surplusPoints;
    }
}
