/*
 * View callbacks for the property bill screen: the bill summary and item list, the empty state, a
 * reminder banner with its message, enabling or disabling a button, the house owner list, toasts
 * and loading.
 */
package com.taldabex.community.business.manager.presenter;

import com.taldabex.community.business.manager.bean.ManagerHouseOwerBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillListBean;

import java.util.List;

public interface IPropertyBillView {
    void serviceDate(ManagerPropertyBillBean propertyBillBean);

    void hideEmpty();

    void showEmpty();

    void listDate(List<ManagerPropertyBillListBean> serviceList);

    void showTost(String msg);

    void showLoading();

    void hideLoading();

    void showRemindLayout(String remindMsg);

    void hideRemindLayout();

    void setButtonEnable();

    void setButtonNoEnable();

    void ownerList(List<ManagerHouseOwerBean> houseOwerList);
}
