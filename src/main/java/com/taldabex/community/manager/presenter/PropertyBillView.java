/*
 * View contract for a property bill screen. It combines a refreshable bill list, an owner list
 * with its own empty state, bill details, an alert carrying a server message, and general loading,
 * toast, empty and no-data states.
 */
package com.taldabex.community.manager.presenter;

import com.taldabex.community.business.manager.bean.ManagerHouseOwerBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillListBean;

import java.util.List;

public interface PropertyBillView {
    void showLoading();

    void hideLoading();

    void finishRefresh();

    void showBillList(List<ManagerPropertyBillListBean> list);

    void finishLoadMore();

    void showOwnerEmpty();

    void updateOwnerList2(List<ManagerHouseOwerBean> list);

    void showBillDetail(ManagerPropertyBillBean data);

    void showAlert2(String serverMsg);

    void showTost(String errorMsg);

    void showEmpty();

    void showNoData();
}
