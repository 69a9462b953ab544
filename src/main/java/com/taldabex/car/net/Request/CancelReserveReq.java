/*
 * Request whose getApiName gives the reserve/cancelReserve path; it carries the order id of the
 * reservation to cancel.
 */
package com.taldabex.car.net.Request;

import com.taldabex.car.common.mapping.ApiField;
import com.taldabex.car.common.net.BaseRequest;

/**
 * Cancels a reservation that has not been used.
 */
public class CancelReserveReq extends BaseRequest {
    @ApiField("orderId")
    private String orderId;

    public CancelReserveReq(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String getApiName() {
        return "reserve/cancelReserve";
    }
}
