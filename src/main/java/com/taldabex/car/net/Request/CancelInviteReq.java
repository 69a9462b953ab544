package com.taldabex.car.net.Request;

import com.taldabex.car.common.mapping.ApiField;
import com.taldabex.car.common.net.BaseRequest;

/**
 * Cancels a visitor-car invitation that has not been used.
 */
public class CancelInviteReq extends BaseRequest {
    @ApiField("orderId")
    private String orderId;

    public CancelInviteReq(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String getApiName() {
        return "invite/cancelInvite";
    }
}
