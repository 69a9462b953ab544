/*
 * Holds one room's property bills: the list of ManagerBillDetailBean lines and the unpaid total as
 * a String. Any arithmetic on the total needs parsing, and nothing ties the total to the list.
 */
package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class ManagerRoomPropertyBillsBean extends BaseBean {
    private List<ManagerBillDetailBean> billDetailList;
    private String unpaidPrice;

    public List<ManagerBillDetailBean> getBillDetailList() {
        return billDetailList;
    }

    public String getUnpaidPrice() {
        return unpaidPrice;
    }

    public void setBillDetailList(List<ManagerBillDetailBean> billDetailList) {
        this.billDetailList = billDetailList;
    }

    public void setUnpaidPrice(String unpaidPrice) {
        this.unpaidPrice = unpaidPrice;
    }

}
