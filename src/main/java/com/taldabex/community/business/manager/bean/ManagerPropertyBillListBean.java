/*
 * Groups one year's unpaid monthly fees: year labels the group and billsList holds
 * ManagerBillDetailBean entries, each with its due month and unpaid amount.
 */
package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

/**
 * The bills of one year.
 */
public class ManagerPropertyBillListBean extends BaseBean {

    private String year;

    /**
     * Null until set.
     */
    private List<ManagerBillDetailBean> billsList;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public List<ManagerBillDetailBean> getBillsList() {
        return billsList;
    }

    public void setBillsList(List<ManagerBillDetailBean> billsList) {
        this.billsList = billsList;
    }
}
