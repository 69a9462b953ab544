/*
 * Asks the payFee/calMonthFee path for a fee, given an order id and a month count. Both values
 * have getters and setters, so a caller can change monthNum on one instance and ask again for a
 * different number of months.
 */
package com.taldabex.car.net.Request;

import com.taldabex.car.common.mapping.ApiField;
import com.taldabex.car.common.net.BaseRequest;

public class GetMonthFeeReq extends BaseRequest {
    @ApiField("orderId")
    private String orderId;
    @ApiField("monthNum")
    private int monthNum;

    public GetMonthFeeReq(String orderId, int monthNum) {
        this.orderId = orderId;
        this.monthNum = monthNum;
    }

    public int getMonthNum() {
        return monthNum;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setMonthNum(int monthNum) {
        this.monthNum = monthNum;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String getApiName() {
        return "payFee/calMonthFee";
    }
}
