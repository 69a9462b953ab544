/*
 * View contract for a monthly bill detail screen. It takes a header bean, separate unpaid and paid
 * item lists, tab layout visibility toggles, loading indicators and an error toast.
 */
package com.taldabex.community.manager.presenter;

import com.taldabex.community.business.manager.bean.ManagerBillMonthDetailItemBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillMonthDetailBean;

import java.util.List;

public interface BillMonthDetailView {
    void showLoading();

    void hideLoading();

    void showTabLayout();

    void hideTabLayout();

    void headTopDate(ManagerPropertyBillMonthDetailBean data);

    void unpaidData(List<ManagerBillMonthDetailItemBean> list);

    void paidData(List<ManagerBillMonthDetailItemBean> list);

    void showTost(String errorMsg);
}
