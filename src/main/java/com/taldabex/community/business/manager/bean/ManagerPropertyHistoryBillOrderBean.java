/*
 * Holds one row of the bill history list: when the order was created, its pay status and order
 * code, the span of months it covers, and the total, discount and actually paid amounts.
 */
package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * One order of the bill history: creation time in milliseconds, pay status\n(101 to pay, 105 paid, 200 cancelled), order code, time span and amounts.
 */
public class ManagerPropertyHistoryBillOrderBean extends BaseBean {

    /**
     * Milliseconds kept as a string, so showing it as a date needs parsing to a long first, which
     * throws NumberFormatException on non-numeric text.
     */
    private String createAt;
    /**
     * Compared as text: "101" to pay, "105" paid, "200" cancelled.
     */
    private String payStatus;
    private String orderCode;
    private String timeSpan;
    /**
     * Total, discount and real pay are strings as received; nothing here computes one from the
     * others.
     */
    private String totalPrice;
    private String totalDiscount;
    private String totalRealpay;

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getTimeSpan() {
        return timeSpan;
    }

    public void setTimeSpan(String timeSpan) {
        this.timeSpan = timeSpan;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(String totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public String getTotalRealpay() {
        return totalRealpay;
    }

    public void setTotalRealpay(String totalRealpay) {
        this.totalRealpay = totalRealpay;
    }
}
