/*
 * Holds one month's billing figures as plain strings: the month label, the amount due, the amount
 * still owed and a pay-state code. Each field is read and written through a getter and setter with
 * no checks or conversion.
 */
package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class ManagerBillMonthBean extends BaseBean {

    private String monthStr;
    private String allPay;//应缴
    private String notPay;//欠缴
    private String payState;//0为是否0欠，1为全部缴清，2为全部没缴

    public String getMonthStr() {
        return monthStr;
    }

    public void setMonthStr(String monthStr) {
        this.monthStr = monthStr;
    }

    public String getAllPay() {
        return allPay;
    }

    public void setAllPay(String allPay) {
        this.allPay = allPay;
    }

    public String getNotPay() {
        return notPay;
    }

    public void setNotPay(String notPay) {
        this.notPay = notPay;
    }

    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }
}
