/*
 * Request for the lockCar/lockedCarList path; its only parameter is the user id.
 */
package com.taldabex.car.net.Request;

import com.taldabex.car.common.mapping.ApiField;
import com.taldabex.car.common.net.BaseRequest;

/**
 * The user's cars that are locked now.
 */
public class GetLockedCarsReq extends BaseRequest {
    @ApiField("userId")
    private String userId;

    /**
     * Neither the constructor nor the class checks the id, so a null value is simply stored in the
     * request.
     */
    public GetLockedCarsReq(String userId) {
        this.userId = userId;
    }

    @Override
    public String getApiName() {
        return "lockCar/lockedCarList";
    }
}
