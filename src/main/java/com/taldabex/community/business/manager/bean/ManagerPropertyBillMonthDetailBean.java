/*
 * Holds the fee detail of one month: ym names the month, the three price strings give the total,
 * paid and unpaid sums, and list holds the fee lines, each with its cost name, amount due and
 * customer name.
 */
package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

/**
 * A month's fee detail: its month (ym), the totals paid, unpaid and overall, and the items.
 */
public class ManagerPropertyBillMonthDetailBean extends BaseBean {

    private String ym;

    /**
     * Prices are strings as received; nothing here checks that paid plus unpaid equals the total.
     */
    private String totalPrice;

    private String paidPrice;

    private String unpaidPrice;

    /**
     * Null until set.
     */
    private List<ManagerBillMonthDetailItemBean> list;

    public String getYm() {
        return ym;
    }

    public void setYm(String ym) {
        this.ym = ym;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getPaidPrice() {
        return paidPrice;
    }

    public void setPaidPrice(String paidPrice) {
        this.paidPrice = paidPrice;
    }

    public String getUnpaidPrice() {
        return unpaidPrice;
    }

    public void setUnpaidPrice(String unpaidPrice) {
        this.unpaidPrice = unpaidPrice;
    }

    public List<ManagerBillMonthDetailItemBean> getList() {
        return list;
    }

    public void setList(List<ManagerBillMonthDetailItemBean> list) {
        this.list = list;
    }
}
