package com.taldabex.community.global.business.pay.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * What the server returns for a one-net (bank card) payment: the page to open and the signed request data.
 */
public class OneNetArgument extends BaseBean {

    private String payUrl;

    private String signData;

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getSignData() {
        return signData;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }
}
