/*
 * Wallet-pay request that carries a password along with the order id and paying member id. It
 * shares the walletPay endpoint and noParser key with OrderPayMemberRequest and differs only by
 * the password field.
 */
package com.taldabex.community.global.business.pay.request;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

public class PayPasswordRequest extends QDBaseDataModel<BaseBean> {
    @Override
    protected String Url() {
        return ApiUrls.PaymentApi.walletPay;
    }

    @Override
    protected String Key() {
        return "noParser";
    }

    private String orderId;

    private String password;

    private String payMemberId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPayMemberId() {
        return payMemberId;
    }

    public void setPayMemberId(String payMemberId) {
        this.payMemberId = payMemberId;
    }
}
