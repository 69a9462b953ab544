/*
 * View callbacks for a monthly bill detail screen: header data, separate unpaid and paid item
 * lists, tab-layout visibility, toasts and a loading show/hide pair.
 */
package com.taldabex.community.business.manager.presenter;

import com.taldabex.community.business.manager.bean.ManagerBillMonthDetailItemBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillMonthDetailBean;

import java.util.List;

public interface IPropertyBillMonthDetialView {

    void unpaidData(List<ManagerBillMonthDetailItemBean> unPaidDetailData);

    void paidData(List<ManagerBillMonthDetailItemBean> paidDetailData);

    void headTopDate(ManagerPropertyBillMonthDetailBean result);

    void showTost(String msg);

    void showLoading();

    void hideLoading();

    void showTabLayout();

    void hideTabLayout();
}
