package com.taldabex.car.net.Request;

import com.taldabex.car.common.mapping.ApiField;
import com.taldabex.car.common.net.BaseRequest;

/**
 * Turns a fee to pay (PayActivity.TYPE) into a payment order for the host app's checkout.
 */
public class CreatePayOrderReq extends BaseRequest {
    @ApiField("orderId")
    private String orderId;
    @ApiField("type")
    private int type;

    public CreatePayOrderReq(String orderId, int type) {
        this.orderId = orderId;
        this.type = type;
    }

    @Override
    public String getApiName() {
        return "payFee/createPayOrder";
    }
}
