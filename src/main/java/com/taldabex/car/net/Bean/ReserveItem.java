/*
 * Holds one reserved space as plain fields: order id, parking, plate, hold-until time and deposit.
 * Being Serializable, it can be passed whole between screens.
 */
package com.taldabex.car.net.Bean;

import java.io.Serializable;

/**
 * A parking space held for a car until reserveTime (seconds), with its deposit in fen.
 */
public class ReserveItem implements Serializable {
    private String orderId;
    private String parkName;
    private String carNum;
    /**
     * Seconds; multiply by 1000 before comparing it with System.currentTimeMillis().
     */
    private long reserveTime;
    /**
     * Fen as a long, so 500 shows as 5.00 yuan.
     */
    private long deposit;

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

    public long getReserveTime() {
        return reserveTime;
    }

    public void setReserveTime(long reserveTime) {
        this.reserveTime = reserveTime;
    }

    public long getDeposit() {
        return deposit;
    }

    public void setDeposit(long deposit) {
        this.deposit = deposit;
    }
}
