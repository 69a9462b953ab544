/*
 * Request for the car/carInfo path, carrying a plate number and the user id under their @ApiField
 * keys.
 */
package com.taldabex.car.net.Request;

import com.taldabex.car.common.mapping.ApiField;
import com.taldabex.car.common.net.BaseRequest;

/**
 * The parkings one car may use, with their card expiry.
 */
public class GetCarInfoReq extends BaseRequest {
    @ApiField("carNum")
    private String carNum;
    /**
     * Both fields are set only through the constructor, so each request is built for one car and
     * one user.
     */
    @ApiField("userId")
    private String userId;

    public GetCarInfoReq(String carNum, String userId) {
        this.carNum = carNum;
        this.userId = userId;
    }

    @Override
    public String getApiName() {
        return "car/carInfo";
    }
}
