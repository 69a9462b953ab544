/*
 * View callbacks for a paged list of monthly bills: the first page and later pages arrive through
 * separate methods, with signals for the end of data, the empty state, page-number updates, toasts
 * and loading.
 */
package com.taldabex.community.business.manager.presenter;

import com.taldabex.community.business.manager.bean.ManagerPropertyBillMonthListBean;

import java.util.List;

public interface IPropertyBillMonthView {

    void fristServiceDate(List<ManagerPropertyBillMonthListBean> serviceList);

    void moreServiceDate(List<ManagerPropertyBillMonthListBean> serviceList);

    void setNoMoreDate();

    void showEmpty();

    void hideEmpty();

    void showTost(String msg);

    void updatePageNo();

    void showLoading();

    void hideLoading();
}
