/*
 * Holds one visitor invitation as plain fields set through setters and read through getters: order
 * id, parking, visit address, visitor plate, purpose code, visit and creation times, and status.
 */
package com.taldabex.car.net.Bean;

/**
 * One visitor-car invitation; status is one of MoreHistoryActivity.INVITE_STATUS, times in seconds.
 */
public class InviteRecord {
    /**
     * The id that identifies this invitation; CancelInviteReq takes an order id of this kind to
     * cancel one.
     */
    private String orderId;
    private String parkName;
    private String visitAddress;
    private String carNum;
    /**
     * Kept as a raw int code and returned unchanged; the class itself gives it no meaning.
     */
    private int visitPurpose;
    private long visitTime;
    /**
     * Creation time, separate from visitTime, which is when the visit itself is due.
     */
    private long createDate;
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

    public String getVisitAddress() {
        return visitAddress;
    }

    public void setVisitAddress(String visitAddress) {
        this.visitAddress = visitAddress;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public int getVisitPurpose() {
        return visitPurpose;
    }

    public void setVisitPurpose(int visitPurpose) {
        this.visitPurpose = visitPurpose;
    }

    public long getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(long visitTime) {
        this.visitTime = visitTime;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
