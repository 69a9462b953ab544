/*
 * Request for the checkout payment methods, parsed into a CheckStandListBean. PayController sets
 * the member id, order id and business type, then calls request() and receives the result in its
 * callback.
 */
package com.taldabex.community.global.business.pay.request;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.global.business.pay.bean.CheckStandListBean;

/**
 * 收银台
 */
public class CheckStandRequest extends QDBaseDataModel<CheckStandListBean> {


    private String memberId;
    private String orderId;
    private String payBusinessType;

    @Override
    protected String Url() {
        // Endpoint for the pay method list. Key returns data, the same key PayArgumentRequest
        // uses.
        return ApiUrls.PaymentApi.payMethod;
    }

    @Override
    protected String Key() {
        return "data";
    }

    public String getMemberId() {
        return memberId;
    }

    public String getOrderId() {
        return orderId;
    }



    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayBusinessType(String payBusinessType) {
        this.payBusinessType = payBusinessType;
    }

    public String getPayBusinessType() {
        return payBusinessType;
    }
}
