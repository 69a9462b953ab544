/*
 * Groups the fee months of one year: year labels the group and list holds the
 * ManagerPropertyBillMonthBean entries for it, each month with its due and unpaid amounts.
 */
package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

/**
 * The fee months of one year.
 */
public class ManagerPropertyBillMonthListBean extends BaseBean {

    private String year;

    private List<ManagerPropertyBillMonthBean> list;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public List<ManagerPropertyBillMonthBean> getList() {
        return list;
    }

    public void setList(List<ManagerPropertyBillMonthBean> list) {
        this.list = list;
    }
}
