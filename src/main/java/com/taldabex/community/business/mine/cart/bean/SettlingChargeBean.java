/*
 * Holds one charge line of a settlement as plain properties, read and written only through its
 * getters and setters.
 */
package com.taldabex.community.business.mine.cart.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * One charge line of a settlement: its type, title and the sum to pay.
 */
public class SettlingChargeBean extends BaseBean {

    /**
     * An int, so a charge whose type was never set reads as 0.
     */
    private int chargeType;
    private String chargeTitle;
    /**
     * The sum is kept as text, so any arithmetic on it means parsing it first.
     */
    private String shouldPay;

    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public String getChargeTitle() {
        return chargeTitle;
    }

    public void setChargeTitle(String chargeTitle) {
        this.chargeTitle = chargeTitle;
    }

    public String getShouldPay() {
        return shouldPay;
    }

    public void setShouldPay(String shouldPay) {
        this.shouldPay = shouldPay;
    }
}
