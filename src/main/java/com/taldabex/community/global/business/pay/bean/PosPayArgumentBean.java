package com.taldabex.community.global.business.pay.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * What the server returns for paying at a point of sale: the trade number and the codes to show.
 */
public class PosPayArgumentBean extends BaseBean {

    private String tradeNo;

    private String qrCodeUrl;

    private String barCodeUrl;

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public String getBarCodeUrl() {
        return barCodeUrl;
    }

    public void setBarCodeUrl(String barCodeUrl) {
        this.barCodeUrl = barCodeUrl;
    }
}
