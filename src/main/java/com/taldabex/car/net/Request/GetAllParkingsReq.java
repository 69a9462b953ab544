/*
 * Identifies the caller to the parking/listall path by phone, user id and project id. The
 * constructor sets all three, and none of them has a getter or setter.
 */
package com.taldabex.car.net.Request;

import com.taldabex.car.common.mapping.ApiField;
import com.taldabex.car.common.net.BaseRequest;

public class GetAllParkingsReq extends BaseRequest{
    @ApiField("phone")
    private String phone;
    @ApiField("userId")
    private String userId;
    @ApiField("projectId")
    private String projectId;

    public GetAllParkingsReq(String phone, String userId, String projectId) {
        this.phone = phone;
        this.userId = userId;
        this.projectId = projectId;
    }

    @Override
    public String getApiName() {
        return "parking/listall";
    }
}
