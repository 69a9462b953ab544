package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

/**
 * One page of the bill history's orders, with the fee that can be paid, the reminder text\nand whether the room is bound.
 */
public class ManagerPropertyBillOrderListBean extends BaseBean {

    private List<ManagerPropertyHistoryBillOrderBean> list;
    private String canPayFee;
    private String remindMsg;
    private boolean bind;

    public List<ManagerPropertyHistoryBillOrderBean> getList() {
        return list;
    }

    public void setList(List<ManagerPropertyHistoryBillOrderBean> list) {
        this.list = list;
    }

    public String getCanPayFee() {
        return canPayFee;
    }

    public void setCanPayFee(String canPayFee) {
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
}
