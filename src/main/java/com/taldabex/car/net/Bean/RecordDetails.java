/*
 * Carries the full detail of one record: the parking and car it belongs to, its order id, the
 * check-in, check-out, payment, expiration and reserved check-in times, the fee, a month count,
 * type and status codes, and two text fields, reserverContect and feeRule. Every field of Record
 * except orderSource appears here with the same name and type, so a value can be copied between
 * the two field by field.
 */
package com.taldabex.car.net.Bean;

public class RecordDetails {
    /**
     * Fields never set keep Java defaults: null for the strings and 0 for the times, fee and
     * counts, so a realOutcheckTime of 0 cannot be told apart from one that was never set.
     */
    private String parkId;
    private String parkName;
    private String orderId;
    private String carNum;
    private long realIncheckTime;
    private long realOutcheckTime;
    private long payFeeTime;
    private long expirationTime;
    private long payFee;
    private int recordType;
    /**
     * Neither monthNum nor payFee is checked for range or sign here; any value given to the
     * setters is stored as is.
     */
    private int monthNum;
    private int status;
    private String reserverContect;
    private String feeRule;
    private long reserveIncheckTime;

    public String getCarNum() {
        return carNum;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public String getFeeRule() {
        return feeRule;
    }

    public int getMonthNum() {
        return monthNum;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getParkId() {
        return parkId;
    }

    public String getParkName() {
        return parkName;
    }

    public long getPayFee() {
        return payFee;
    }

    public long getPayFeeTime() {
        return payFeeTime;
    }

    public long getRealIncheckTime() {
        return realIncheckTime;
    }

    public long getRealOutcheckTime() {
        return realOutcheckTime;
    }

    public int getRecordType() {
        return recordType;
    }

    public long getReserveIncheckTime() {
        return reserveIncheckTime;
    }

    public String getReserverContect() {
        return reserverContect;
    }

    public int getStatus() {
        return status;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public void setFeeRule(String feeRule) {
        this.feeRule = feeRule;
    }

    public void setMonthNum(int monthNum) {
        this.monthNum = monthNum;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public void setPayFee(long payFee) {
        this.payFee = payFee;
    }

    public void setPayFeeTime(long payFeeTime) {
        this.payFeeTime = payFeeTime;
    }

    public void setRealIncheckTime(long realIncheckTime) {
        this.realIncheckTime = realIncheckTime;
    }

    public void setRealOutcheckTime(long realOutcheckTime) {
        this.realOutcheckTime = realOutcheckTime;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setReserveIncheckTime(long reserveIncheckTime) {
        this.reserveIncheckTime = reserveIncheckTime;
    }

    public void setReserverContect(String reserverContect) {
        this.reserverContect = reserverContect;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
