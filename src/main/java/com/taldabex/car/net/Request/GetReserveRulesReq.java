/*
 * Request for the parking/parkBookRules path; its only parameter is one parking's id.
 */
package com.taldabex.car.net.Request;

import com.taldabex.car.common.mapping.ApiField;
import com.taldabex.car.common.net.BaseRequest;

/**
 * The reservation rules and deposit of one parking.
 */
public class GetReserveRulesReq extends BaseRequest {
    @ApiField("parkId")
    private String parkId;

    public GetReserveRulesReq(String parkId) {
        this.parkId = parkId;
    }

    @Override
    public String getApiName() {
        return "parking/parkBookRules";
    }
}
