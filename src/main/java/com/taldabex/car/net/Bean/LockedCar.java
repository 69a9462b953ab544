/*
 * Holds one car that is locked now, as plain fields: order id, parking, plate number, and the lock
 * period's start and end.
 */
package com.taldabex.car.net.Bean;

/**
 * A car that is locked now, from startTime to endTime (seconds).
 */
public class LockedCar {
    private String orderId;
    private String parkName;
    private String carNum;
    /**
     * Seconds; multiply by 1000 to get the milliseconds that Java date APIs expect.
     */
    private long startTime;
    /**
     * In seconds like startTime; endTime minus startTime gives the lock's length, e.g. 7200 for
     * two hours.
     */
    private long endTime;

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
}
