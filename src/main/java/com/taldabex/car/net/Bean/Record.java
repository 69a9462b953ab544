/*
 * Carries an order id, integer codes for source, type and status, a fee, and three time values,
 * with the fee and times held as longs.
 */
package com.taldabex.car.net.Bean;

/***********************************************
 * usage:历史记录
 * *********************************************/
public class Record {

    /**
     * Any field never set keeps its Java default, 0 for numbers and null for orderId, so a time of
     * 0 reads the same as one never filled.
     */
    private String orderId;
    private int orderSource;
    /**
     * Held as a whole long with no fractional part; this class applies no unit or rounding.
     */
    private long payFee;
    private long payFeeTime;  //缴费时间
    private long realIncheckTime;
    private int recordType;
    private long reserveIncheckTime;
    private int status;

    public String getOrderId() {
        return orderId;
    }

    public int getOrderSource() {
        return orderSource;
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

    public int getRecordType() {
        return recordType;
    }

    public long getReserveIncheckTime() {
        return reserveIncheckTime;
    }

    public int getStatus() {
        return status;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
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

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setReserveIncheckTime(long reserveIncheckTime) {
        this.reserveIncheckTime = reserveIncheckTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
