/*
 * Gathers a visitor invitation for the invite/createInvite path: a plate number, a visit time, a
 * visit purpose as an int code, a user id and a car park id. Every field has a getter and a
 * setter, so the request can be built and then adjusted before use.
 */
package com.taldabex.car.net.Request;

import com.taldabex.car.common.mapping.ApiField;
import com.taldabex.car.common.net.BaseRequest;

public class InviteReq extends BaseRequest {
    /** 车牌号 */
    @ApiField("carNum")
    private String carNum;
    /** 来访时间 */
    @ApiField("visitTime")
    private int visitTime;
    /** 访问目的 */
    @ApiField("visitPurpose")
    private int visitPurpose;
    /** 用户id*/
    @ApiField("userId")
    private String userId;
    /** 停车场id */
    @ApiField("parkId")
    private String parkId;

    /**
     * visitTime comes before visitPurpose among the parameters. Both are plain ints, so the
     * compiler will not catch them being swapped.
     */
    public InviteReq(String carNum, int visitTime, int visitPurpose, String userId, String parkId) {
        this.carNum = carNum;
        this.visitTime = visitTime;
        this.visitPurpose = visitPurpose;
        this.userId = userId;
        this.parkId = parkId;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getParkId() {
        return parkId;
    }

    public String getUserId() {
        return userId;
    }

    public int getVisitPurpose() {
        return visitPurpose;
    }

    public int getVisitTime() {
        return visitTime;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVisitPurpose(int visitPurpose) {
        this.visitPurpose = visitPurpose;
    }

    public void setVisitTime(int visitTime) {
        this.visitTime = visitTime;
    }

    @Override
    public String getApiName() {
        return "invite/createInvite";
    }
}
