/*
 * Holds one property bill order as its detail view reads it: the span of months it covers, the
 * total price, the discount and the sum actually paid, the receipt id, when it was paid and its
 * pay status, whether the room is bound, and its fee lines by year. list nests two levels: each
 * ManagerPropertyBillOrderDetailListBean is a year holding ManagerPropertyBillOrderDetailBean
 * lines with detail text, month and total fee.
 */
package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

/**
 * A property bill order: its time span, amounts, receipt, payment time, pay status\n(101 to pay, 105 paid, 200 cancelled), whether the room is bound, and its fee lines by year.
 */
public class ManagerPropertyBillOrderBean extends BaseBean {

    private String timeSpan;
    private String totalPrice;
    private String totalDiscount;
    private String totalRealpay;
    private String receiptId;
    /**
     * Boxed, so it stays null when no payment time was given; unboxing it without a check throws
     * NullPointerException.
     */
    private Long payeeAt;
    /**
     * A string code, not a number, so compare it as text, such as "101" to pay, "105" paid and
     * "200" cancelled.
     */
    private String payStatus;
    private boolean bind;
    private List<ManagerPropertyBillOrderDetailListBean> list;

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

    public String getReceiptId() {
        return receiptId;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

    public Long getPayeeAt() {
        return payeeAt;
    }

    public void setPayeeAt(Long payeeAt) {
        this.payeeAt = payeeAt;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public List<ManagerPropertyBillOrderDetailListBean> getList() {
        return list;
    }

    public void setList(List<ManagerPropertyBillOrderDetailListBean> list) {
        this.list = list;
    }
}
