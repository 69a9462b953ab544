/*
 * Request for an order's payment arguments, parsed into a PayArgumentBean under the data key. The
 * combination pay type, order id, paying member id and type are filled through setters before the
 * request is made.
 */
package com.taldabex.community.global.business.pay.request;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.global.business.pay.bean.PayArgumentBean;

/**
 * 获取支付报文
 */
public class PayArgumentRequest extends QDBaseDataModel<PayArgumentBean>{
    //组合支付类型ID
    private String combinationPayType;
    //订单id
    private String orderId;
    //会员Id
    private String payMemberId;
    private String type;

    @Override
    protected String Url() {
        return ApiUrls.PaymentApi.payArgument;
    }

    @Override
    protected String Key() {
        return "data";
    }

    public String getCombinationPayType() {
        return combinationPayType;
    }

    public void setCombinationPayType(String combinationPayType) {
        this.combinationPayType = combinationPayType;
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
