/*
 * Holds one fee to pay as plain fields set through setters. Being Serializable, it can be passed
 * whole, e.g. as an Intent extra between screens.
 */
package com.taldabex.car.net.Bean;

import java.io.Serializable;

/**
 * A fee to pay for one car at one parking: monthly card expiry, or a stay from startTime to endTime; times in seconds, fee in fen.
 */
public class PayOrder implements Serializable {
    private String orderId;
    private String parkId;
    private String parkName;
    /**
     * Seconds; used when the fee is for a monthly card rather than a stay.
     */
    private long cardExpiration;
    /**
     * A time in seconds, stored apart from the stay's startTime and endTime.
     */
    private long reserveTime;
    private long startTime;
    /**
     * endTime minus startTime gives the billed stay in seconds, e.g. 5400 for ninety minutes.
     */
    private long endTime;
    /**
     * Kept in fen as a long, so 1250 means 12.50 yuan; divide by 100 only when displaying it.
     */
    private long parkFee;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public long getCardExpiration() {
        return cardExpiration;
    }

    public void setCardExpiration(long cardExpiration) {
        this.cardExpiration = cardExpiration;
    }

    public long getReserveTime() {
        return reserveTime;
    }

    public void setReserveTime(long reserveTime) {
        this.reserveTime = reserveTime;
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

    public long getParkFee() {
        return parkFee;
    }

    public void setParkFee(long parkFee) {
        this.parkFee = parkFee;
    }
}
