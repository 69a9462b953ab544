/*
 * Carries two totals as strings, the summed debts and the summed prepaid amount. The fields are
 * package-private, so code in the same package can reach them without the accessors.
 */
package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

//缴费账单
public class ManagerBillSumBean  extends BaseBean {

    String sumDebts;//欠款
    String sumPrePay;//预存

    public String getSumDebts() {
        return sumDebts;
    }

    public void setSumDebts(String sumDebts) {
        this.sumDebts = sumDebts;
    }

    public String getSumPrePay() {
        return sumPrePay;
    }

    public void setSumPrePay(String sumPrePay) {
        this.sumPrePay = sumPrePay;
    }
}
