package com.taldabex.community.arch.manager.presenter;

import com.taldabex.community.business.manager.bean.ManagerHouseOwerBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillOrderParamsBean;

import java.util.List;

/**
 * The screen that holds a bill page: it pays the bill and shows the house owners.
 */
public interface ManagerPropertyBillHost {

    void payBill(ManagerPropertyBillOrderParamsBean params);

    void setHouseOwners(List<ManagerHouseOwerBean> houseOwners);
}
