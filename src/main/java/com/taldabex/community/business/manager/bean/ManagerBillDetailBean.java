package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * One month's unpaid property fee: the month it was due and the amount.
 */
public class ManagerBillDetailBean extends BaseBean {

    private Long feeDueDate;

    private String feeDueDateStrMonth;

    private String debtsAmount;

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

    public String getDebtsAmount() {
        return debtsAmount;
    }

    public void setDebtsAmount(String debtsAmount) {
        this.debtsAmount = debtsAmount;
    }

    /** A fee line of the month detail list: the cost name. */
    private String costName;
    /** A fee line of the month detail list: the amount due. */
    private String dueAmount;
    /** A fee line of the month detail list: the fee status text, such as 未缴. */
    private String feeStatus;

    public String getCostName() {
        return costName;
    }

    public void setCostName(String costName) {
        this.costName = costName;
    }

    public String getDueAmount() {
        return dueAmount;
    }

    public void setDueAmount(String dueAmount) {
        this.dueAmount = dueAmount;
    }

    public String getFeeStatus() {
        return feeStatus;
    }

    public void setFeeStatus(String feeStatus) {
        this.feeStatus = feeStatus;
    }
}
