package com.taldabex.car.net.Request;

import com.taldabex.car.common.mapping.ApiField;
import com.taldabex.car.common.net.BaseRequest;

/**
 * The parkings of the user's project, with the user's parked cars and free spaces.
 */
public class GetParkingReq extends BaseRequest {
    @ApiField("userId")
    private String userId;
    @ApiField("phone")
    private String phone;
    @ApiField("projectId")
    private String projectId;

    public GetParkingReq(String userId, String phone, String projectId) {
        this.userId = userId;
        this.phone = phone;
        this.projectId = projectId;
    }

    @Override
    public String getApiName() {
        return "parking/getParkings";
    }
}
