/*
 * View contract for a paged bill-history list. Refreshes replace the list and load more appends to
 * it, finish calls end each gesture, and there are loading, toast and empty states.
 */
package com.taldabex.community.manager.presenter;

import com.taldabex.community.business.manager.bean.ManagerPropertyHistoryBillOrderBean;

import java.util.List;

public interface BillHistoryView {
    void refreshHistoryList(List<ManagerPropertyHistoryBillOrderBean> list);

    void finishRefresh();

    void finishLoadMore();

    void appendHistoryList(List<ManagerPropertyHistoryBillOrderBean> list);

    void showLoading();

    void hideLoading();

    void showTost(String errorMsg);

    void showEmpty();

    void showHistoryOrder(String orderId,String status,boolean has);
}
