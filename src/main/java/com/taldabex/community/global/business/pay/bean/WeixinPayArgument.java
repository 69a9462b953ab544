/*
 * Holds, as strings, the fields the server signs for one WeChat payment. They have to reach WeChat
 * exactly as received, because the signature covers them and a changed field makes it fail to
 * verify.
 */
package com.taldabex.community.global.business.pay.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * What the server signs for a WeChat payment (the fields of the WeChat pay request).
 */
public class WeixinPayArgument extends BaseBean {

    private String partnerId;

    private String prepayId;

    private String nonceString;

    /**
     * Kept as a String so that the signed value passes through as the server wrote it; turning it
     * into a number could change its text.
     */
    private String timestamp;

    private String signPackage;

    /**
     * The signature over the other fields; it holds only while they are unchanged.
     */
    private String sign;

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

    public String getNonceString() {
        return nonceString;
    }

    public void setNonceString(String nonceString) {
        this.nonceString = nonceString;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSignPackage() {
        return signPackage;
    }

    public void setSignPackage(String signPackage) {
        this.signPackage = signPackage;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
