package com.taldabex.car.net.Request;

import com.taldabex.car.common.mapping.ApiField;
import com.taldabex.car.common.net.BaseRequest;

/**
 * The user's cars, each with the parkings it may use.
 */
public class GetCarsReq extends BaseRequest {
    @ApiField("userId")
    private String userId;
    @ApiField("phone")
    private String phone;

    public GetCarsReq(String userId, String phone) {
        this.userId = userId;
        this.phone = phone;
    }

    @Override
    public String getApiName() {
        return "car/myCars";
    }
}
