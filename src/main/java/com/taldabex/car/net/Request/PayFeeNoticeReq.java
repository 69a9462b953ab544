/*
 * Reports the outcome of a payment to the payFee/payResultNotice path. It carries an order id, an
 * int order type, an int result code, a description text and a trade id. All five values come
 * through the constructor, and each has a getter and a setter.
 */
package com.taldabex.car.net.Request;

import com.taldabex.car.common.mapping.ApiField;
import com.taldabex.car.common.net.BaseRequest;

public class PayFeeNoticeReq extends BaseRequest {

    /**
     * szOrderId and bjTradeId are two separate identifiers. Both are Strings and the constructor
     * takes them first and last, so callers must keep them apart.
     */
    @ApiField("szOrderId")
    private String szOrderId;
    @ApiField("orderType")
    private int orderType;
    /**
     * payResult is a plain int code. This class gives its values no meaning and does not check
     * them.
     */
    @ApiField("payResult")
    private int payResult;
    @ApiField("resultDescription")
    private String resultDescription;
    @ApiField("bjTradeId")
    private String bjTradeId;

    public PayFeeNoticeReq(String szOrderId, int orderType, int payResult, String resultDescription, String bjTradeId) {
        this.szOrderId = szOrderId;
        this.orderType = orderType;
        this.payResult = payResult;
        this.resultDescription = resultDescription;
        this.bjTradeId = bjTradeId;
    }

    public String getBjTradeId() {
        return bjTradeId;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getPayResult() {
        return payResult;
    }

    public String getResultDescription() {
        return resultDescription;
    }

    public String getSzOrderId() {
        return szOrderId;
    }

    public void setBjTradeId(String bjTradeId) {
        this.bjTradeId = bjTradeId;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPayResult(int payResult) {
        this.payResult = payResult;
    }

    public void setResultDescription(String resultDescription) {
        this.resultDescription = resultDescription;
    }

    public void setSzOrderId(String szOrderId) {
        this.szOrderId = szOrderId;
    }

    @Override
    public String getApiName() {
        return "payFee/payResultNotice";
    }
}
