/*
 * Holds one gate pass as plain fields filled through setters: record id, parking name, plate
 * number, entry time and exit time.
 */
package com.taldabex.car.net.Bean;

/**
 * One pass of a car through a parking gate; times in seconds.
 */
public class InOutRecord {
    private String recordId;
    private String parkName;
    private String carNum;
    /**
     * Seconds, so multiply by 1000 before giving it to millisecond-based Java date APIs.
     */
    private long incheckTime;
    /**
     * Same seconds unit as incheckTime; the exit time minus the entry time gives the length of the
     * stay in seconds.
     */
    private long outcheckTime;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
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

    public long getIncheckTime() {
        return incheckTime;
    }

    public void setIncheckTime(long incheckTime) {
        this.incheckTime = incheckTime;
    }

    public long getOutcheckTime() {
        return outcheckTime;
    }

    public void setOutcheckTime(long outcheckTime) {
        this.outcheckTime = outcheckTime;
    }
}
