/*
 * Holds the base facts of one shop order: its code, Long creation time, status codes, payment type
 * and name, money totals as text, and the member's name and mobile. Each field has a plain getter
 * and setter and nothing is derived, so any sum of prices or discounts must be done by the reader
 * after parsing the text. Status codes are Integer and may be null, while paymentType is an int
 * and reads 0 when unset.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class MineShopOrderBaseBean extends BaseBean {

    private String orderCode;
    /**
     * Long, so an order sent without a time keeps null here.
     */
    private Long createTime;
    /**
     * Order, payment, source and evaluate statuses are Integer, so comparing one with == to a
     * number unboxes it and throws on null.
     */
    private Integer orderStatus;
    private Integer paymentStatus;
    /**
     * The only int code in this class, so an unset payment type reads as 0; its display name is
     * kept apart in paymentTypeName, and nothing keeps the two in step.
     */
    private int paymentType;
    private String paymentTypeName;
    private Integer sourceType;
    private Integer evaluateStatus;
    /**
     * All four money values are text; no relation between them, such as price minus discount, is
     * enforced here.
     */
    private String shouldPay;
    private String totalPrice;
    private String totalDiscount;
    private String totalRealPay;
    private String memberName;
    private String memberMobile;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Integer getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(Integer paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public String getPaymentTypeName() {
        return paymentTypeName;
    }

    public void setPaymentTypeName(String paymentTypeName) {
        this.paymentTypeName = paymentTypeName;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public Integer getEvaluateStatus() {
        return evaluateStatus;
    }

    public void setEvaluateStatus(Integer evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }

    public String getShouldPay() {
        return shouldPay;
    }

    public void setShouldPay(String shouldPay) {
        this.shouldPay = shouldPay;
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

    public String getTotalRealPay() {
        return totalRealPay;
    }

    public void setTotalRealPay(String totalRealPay) {
        this.totalRealPay = totalRealPay;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberMobile() {
        return memberMobile;
    }

    public void setMemberMobile(String memberMobile) {
        this.memberMobile = memberMobile;
    }
}
