/*
 * Carries the data for creating a parking reservation, namely plate number, start time, user id
 * and car park id, each tagged with an @ApiField name equal to the field's own name. It also names
 * its endpoint through getApiName. All four values come in through the constructor and can be read
 * or replaced later through the getters and setters.
 */
package com.taldabex.car.net.Request;

import com.taldabex.car.common.mapping.ApiField;
import com.taldabex.car.common.net.BaseRequest;

public class CreateReserveOrderReq extends BaseRequest {
    /** 车牌号 */
    @ApiField("carNum")
    private String carNum;
    /** 预约开始时间 */
    @ApiField("reserveStartTime")
    private long reserveStartTime;
    /** 用户id*/
    @ApiField("userId")
    private String userId;
    /** 停车场id */
    @ApiField("parkId")
    private String parkId;

    public CreateReserveOrderReq(String carNum, long reserveStartTime, String userId, String parkId) {
        this.carNum = carNum;
        this.reserveStartTime = reserveStartTime;
        this.userId = userId;
        this.parkId = parkId;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getParkId() {
        return parkId;
    }

    public long getReserveStartTime() {
        return reserveStartTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public void setReserveStartTime(long reserveStartTime) {
        this.reserveStartTime = reserveStartTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String getApiName() {
        // Fixed relative path, the same for every instance whatever the field values are.
        return "reserve/createReserveOrder";
    }
}
