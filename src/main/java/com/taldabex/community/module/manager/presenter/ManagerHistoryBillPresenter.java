/*
 * Loads one page of a house's property bill orders for the current member and drives a
 * ManagerHistoryBillView from the repository's callback. The caller passes the page number and
 * size on every call, and the presenter keeps no paging state of its own. On each successful page
 * the presenter first sets the header values: payable fee, reminder and bound flag. It then sends
 * the orders to the first-page or next-page handler, and last tells the view whether to finish or
 * advance.
 */
package com.taldabex.community.module.manager.presenter;

import android.content.Context;

import com.taldabex.community.business.manager.bean.ManagerPropertyBillOrderListBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyHistoryBillOrderBean;
import com.taldabex.community.manager.request.IndexedResultCallback;
import com.taldabex.community.manager.request.ManagerRepository;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.sdk.util.PageUtil;

import java.util.List;

/**
 * Loads a house's property bill orders page by page; every page also carries the payable fee, the
 * reminder and whether the house is bound.
 */
public class ManagerHistoryBillPresenter {

    private ManagerRepository repository;
    private ManagerHistoryBillView view;

    public ManagerHistoryBillPresenter(Context context, ManagerHistoryBillView view) {
        this.view = view;
        repository = new ManagerRepository(context);
    }

    public void loadBills(String queryKey, final int pageNo, final int pageSize) {
        // The member id is read from the user cache on each call rather than kept, so every page
        // asks with the id current at that moment.
        String memberId = UserCache.getMemberIdString();
        repository.getPropertyBillOrderList(memberId, queryKey, pageNo, pageSize, new IndexedResultCallback<ManagerPropertyBillOrderListBean>() {
            @Override
            public void onStartCallBack() {
                view.showLoading();
            }

            @Override
            public void onSuccessCallBack(ManagerPropertyBillOrderListBean bean, int count) {
                view.hideLoading();
                // A null body shows the empty state only on page 1, and on any page it returns
                // before the last-page check, so the view is neither finished nor advanced.
                if (bean == null) {
                    if (pageNo == 1) {
                        view.showEmptyState();
                    }
                    return;
                }
                view.setBillParams(bean.getCanPayFee(), bean.getRemindMsg(), bean.isBind());
                List<ManagerPropertyHistoryBillOrderBean> orders = bean.getList();
                // An empty order list on page 1 counts as empty. On a later page it is ignored,
                // and the rows already shown stay.
                if (pageNo == 1) {
                    if (orders != null && orders.size() > 0) {
                        view.onBillsLoaded(orders);
                    } else {
                        view.showEmptyState();
                    }
                } else if (orders != null && orders.size() > 0) {
                    view.onMoreBillsLoaded(orders);
                }
                // The callback's count, with pageNo and pageSize, lets PageUtil.isLastPage decide
                // whether this page ends the list or the view should move on.
                if (PageUtil.isLastPage(pageNo, pageSize, count)) {
                    view.finishRefresh();
                } else {
                    view.advancePage();
                }
            }

            @Override
            public void onFailCallBack(String errorMessage) {
                view.hideLoading();
                view.showError(errorMessage);
            }
        });
    }
}
