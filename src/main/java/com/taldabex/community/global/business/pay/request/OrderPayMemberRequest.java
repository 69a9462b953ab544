/*
 * Wallet-pay request carrying an order id and a paying member id, with no password. It uses the
 * same walletPay endpoint and noParser key as PayPasswordRequest, with a plain BaseBean result.
 */
package com.taldabex.community.global.business.pay.request;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

public class OrderPayMemberRequest extends QDBaseDataModel<BaseBean> {
    @Override
    protected String Url() {
        return ApiUrls.PaymentApi.walletPay;
    }

    @Override
    protected String Key() {
        return "noParser";
    }

    private String orderId;

    private String payMemberId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }


    public String getPayMemberId() {
        return payMemberId;
    }

    public void setPayMemberId(String payMemberId) {
        this.payMemberId = payMemberId;
    }
}
