/*
 * View contract for a paged monthly bill list that replaces or appends pages, ends refresh and
 * load-more gestures, and can mark that no more data exists.
 */
package com.taldabex.community.manager.presenter;

import com.taldabex.community.business.manager.bean.ManagerPropertyBillMonthListBean;

import java.util.List;

public interface BillMonthListView {
    void showLoading();

    void hideLoading();

    void refreshBillMonthList(List<ManagerPropertyBillMonthListBean> data);

    void finishRefresh();

    void finishLoadMore();

    void setNoMoreData();

    void appendBillMonthList(List<ManagerPropertyBillMonthListBean> data);

    void showTost(String errorMsg);

    void showEmpty();
}
