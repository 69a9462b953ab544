/*
 * Holds one past car lock as plain fields: order id, parking, plate, creation time, locked period
 * and the moment it was unlocked, plus status.
 */
package com.taldabex.car.net.Bean;

/**
 * One past lock of a car; status 0 was unlocked by hand, otherwise by its end time. Times in seconds.
 */
public class LockRecord {
    private String orderId;
    private String parkName;
    private String carNum;
    private long createDate;
    /**
     * startTime and endTime give the planned lock period; unlockDate is a separate field, so a
     * lock released early can differ from endTime.
     */
    private long startTime;
    private long endTime;
    /**
     * Seconds, like the other times here; multiply by 1000 for millisecond-based date APIs.
     */
    private long unlockDate;
    /**
     * The class stores any int here; only 0 has a meaning of its own, and every other value is
     * treated alike.
     */
    private int status;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getUnlockDate() {
        return unlockDate;
    }

    public void setUnlockDate(long unlockDate) {
        this.unlockDate = unlockDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
