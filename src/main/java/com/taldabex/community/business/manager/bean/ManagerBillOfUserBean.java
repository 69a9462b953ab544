package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * The user's bill sums: what is not paid yet and what is paid in advance.
 */
public class ManagerBillOfUserBean extends BaseBean {

    private String notPay;
    private String prePay;

    public String getNotPay() {
        return notPay;
    }

    public void setNotPay(String notPay) {
        this.notPay = notPay;
    }

    public String getPrePay() {
        return prePay;
    }

    public void setPrePay(String prePay) {
        this.prePay = prePay;
    }
}
