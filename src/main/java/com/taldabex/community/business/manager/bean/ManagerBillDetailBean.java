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
}
