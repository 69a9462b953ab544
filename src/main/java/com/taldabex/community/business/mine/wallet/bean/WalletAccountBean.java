/*
 * Holds one wallet account record as plain fields with getters and setters and no logic of its
 * own. The fields are member and order ids, business type, pay type and product names, an
 * operation type value, an operation time, and amounts kept as strings. It extends BaseBean and
 * adds no validation, so every field stays null until it is set.
 */
package com.taldabex.community.business.mine.wallet.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class WalletAccountBean extends BaseBean{

    /**
     * Amounts are strings, so callers must format or parse them; nothing here checks their form.
     */
    private String availablePredepositCash;
    private String businessTypeName;
    private String memberId;
    private String optPredepositCash;
    /**
     * Boxed, so an unset time reads as null rather than zero.
     */
    private Long optTime;
    /**
     * Boxed like optTime; an unset type value is null, not 0.
     */
    private Integer optTypeValue;
    private String orderId;
    private String payTypeName;
    private String productName;

    public String getAvailablePredepositCash() {
        return availablePredepositCash;
    }

    public String getBusinessTypeName() {
        return businessTypeName;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getOptPredepositCash() {
        return optPredepositCash;
    }

    public Long getOptTime() {
        return optTime;
    }

    public Integer getOptTypeValue() {
        return optTypeValue;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public String getProductName() {
        return productName;
    }

    public void setAvailablePredepositCash(String availablePredepositCash) {
        this.availablePredepositCash = availablePredepositCash;
    }

    public void setBusinessTypeName(String businessTypeName) {
        this.businessTypeName = businessTypeName;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setOptPredepositCash(String optPredepositCash) {
        this.optPredepositCash = optPredepositCash;
    }

    public void setOptTime(Long optTime) {
        this.optTime = optTime;
    }

    public void setOptTypeValue(Integer optTypeValue) {
        this.optTypeValue = optTypeValue;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
