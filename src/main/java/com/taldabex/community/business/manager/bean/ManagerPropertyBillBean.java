package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

/**
 * A house's property bill: what is owed (sumDebt), what is to be paid now and the discount, its\nowners and the bills by year, and whether it can be paid now (canPayFee 0; otherwise remindMsg\nsays why) and whether the user is bound to the house.
 */
public class ManagerPropertyBillBean extends BaseBean {

    private String sumDebt;

    private String shouldPay;

    private String discountAmount;

    private int canPayFee;

    private String remindMsg;

    private boolean bind;

    private List<ManagerHouseOwerBean> ownerInfos;

    private List<ManagerPropertyBillListBean> list;

    public String getSumDebt() {
        return sumDebt;
    }

    public void setSumDebt(String sumDebt) {
        this.sumDebt = sumDebt;
    }

    public String getShouldPay() {
        return shouldPay;
    }

    public void setShouldPay(String shouldPay) {
        this.shouldPay = shouldPay;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public int getCanPayFee() {
        return canPayFee;
    }

    public void setCanPayFee(int canPayFee) {
        this.canPayFee = canPayFee;
    }

    public String getRemindMsg() {
        return remindMsg;
    }

    public void setRemindMsg(String remindMsg) {
        this.remindMsg = remindMsg;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public List<ManagerHouseOwerBean> getOwnerInfos() {
        return ownerInfos;
    }

    public void setOwnerInfos(List<ManagerHouseOwerBean> ownerInfos) {
        this.ownerInfos = ownerInfos;
    }

    public List<ManagerPropertyBillListBean> getList() {
        return list;
    }

    public void setList(List<ManagerPropertyBillListBean> list) {
        this.list = list;
    }
}
