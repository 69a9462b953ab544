/*
 * Request for the reserve/bookingList path; its only parameter is the user id.
 */
package com.taldabex.car.net.Request;

import com.taldabex.car.common.mapping.ApiField;
import com.taldabex.car.common.net.BaseRequest;

/**
 * The user's reservations that still hold a space.
 */
public class GetReserveListReq extends BaseRequest {
    @ApiField("userId")
    private String userId;

    public GetReserveListReq(String userId) {
        this.userId = userId;
    }

    @Override
    public String getApiName() {
        return "reserve/bookingList";
    }
}
