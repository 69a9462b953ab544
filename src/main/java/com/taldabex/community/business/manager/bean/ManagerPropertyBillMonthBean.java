/*
 * Holds one month of a house's property fees with the due date in two forms, feeDueDate as a boxed
 * Long and feeDueDateStrMonth as ready-made month text, next to the due and unpaid amounts and the
 * status text.
 */
package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * One month of a house's property fees: when it was due, the amount due and the amount unpaid, and\nits status.
 */
public class ManagerPropertyBillMonthBean extends BaseBean {

    /**
     * Boxed, so null when no date was given; unboxing it into a long without a null check throws
     * NullPointerException.
     */
    private Long feeDueDate;

    private String feeDueDateStrMonth;

    /**
     * Amounts are kept as strings, so any arithmetic on them needs parsing first.
     */
    private String dueAmount;

    private String debtsAmount;

    private String feeStatus;

    public Long getFeeDueDate() {
        return feeDueDate;
    }

    public void setFeeDueDate(Long feeDueDate) {
        this.feeDueDate = feeDueDate;
    }

    public String getFeeDueDateStrMonth() {
        return feeDueDateStrMonth;
    }

    public void setFeeDueDateStrMonth(String feeDueDateStrMonth) {
        this.feeDueDateStrMonth = feeDueDateStrMonth;
    }

    public String getDueAmount() {
        return dueAmount;
    }

    public void setDueAmount(String dueAmount) {
        this.dueAmount = dueAmount;
    }

    public String getDebtsAmount() {
        return debtsAmount;
    }

    public void setDebtsAmount(String debtsAmount) {
        this.debtsAmount = debtsAmount;
    }

    public String getFeeStatus() {
        return feeStatus;
    }

    public void setFeeStatus(String feeStatus) {
        this.feeStatus = feeStatus;
    }
}
