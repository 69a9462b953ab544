/*
 * Groups one year of a bill order's fee lines: year labels the group and list holds the
 * ManagerPropertyBillOrderDetailBean lines, each with its detail text, month and total fee.
 */
package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

/**
 * One year of a bill order's fee lines.
 */
public class ManagerPropertyBillOrderDetailListBean extends BaseBean {

    private String year;
    /**
     * Null until set.
     */
    private List<ManagerPropertyBillOrderDetailBean> list;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public List<ManagerPropertyBillOrderDetailBean> getList() {
        return list;
    }

    public void setList(List<ManagerPropertyBillOrderDetailBean> list) {
        this.list = list;
    }
}
