/*
 * Request for the lockCar/createLockCarOrder path, carrying user, plate, parking and the lock
 * period under their @ApiField keys.
 */
package com.taldabex.car.net.Request;

import com.taldabex.car.common.mapping.ApiField;
import com.taldabex.car.common.net.BaseRequest;

/**
 * Locks a car at a parking from startTime to endTime (seconds), so it can't leave.
 */
public class LockCarReq extends BaseRequest {
    @ApiField("userId")
    private String userId;
    @ApiField("carNum")
    private String carNum;
    @ApiField("parkId")
    private String parkId;
    /**
     * Both times are in seconds, so a two-hour lock has endTime equal to startTime plus 7200.
     */
    @ApiField("startTime")
    private long startTime;
    @ApiField("endTime")
    private long endTime;

    public LockCarReq(String userId, String carNum, String parkId, long startTime, long endTime) {
        this.userId = userId;
        this.carNum = carNum;
        this.parkId = parkId;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public String getApiName() {
        return "lockCar/createLockCarOrder";
    }
}
