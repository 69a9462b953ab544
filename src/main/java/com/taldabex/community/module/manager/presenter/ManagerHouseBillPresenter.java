/*
 * Loads one page of a house's monthly property bills for the current member and feeds them to a
 * ManagerHouseBillView. Page 1 replaces the list and later pages append to it. The caller passes
 * pageNo each time, and after every reply the view is told either to finish or to advance.
 */
package com.taldabex.community.module.manager.presenter;

import android.content.Context;

import com.taldabex.community.business.manager.bean.ManagerPropertyBillMonthListBean;
import com.taldabex.community.manager.request.IndexedResultCallback;
import com.taldabex.community.manager.request.ManagerRepository;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.sdk.util.PageUtil;

import java.util.List;

/**
 * Loads a house's monthly property bills page by page.
 */
public class ManagerHouseBillPresenter {

    private ManagerRepository repository;
    private ManagerHouseBillView view;

    public ManagerHouseBillPresenter(Context context, ManagerHouseBillView view) {
        this.view = view;
        repository = new ManagerRepository(context);
    }

    public void loadBills(String houseKey, final int pageNo, final int pageSize) {
        String memberId = UserCache.getMemberIdString();
        repository.getPropertyBillMonthList(memberId, houseKey, pageNo, pageSize, 0, new IndexedResultCallback<List<ManagerPropertyBillMonthListBean>>() {
            @Override
            public void onStartCallBack() {
                view.showLoading();
            }

            @Override
            public void onSuccessCallBack(List<ManagerPropertyBillMonthListBean> bills, int count) {
                view.hideLoading();
                // A non-empty page first clears any empty state left from an earlier reply, then
                // goes to the first-page or next-page handler.
                if (bills != null && bills.size() > 0) {
                    view.clearEmptyState();
                    if (pageNo == 1) {
                        view.onBillsLoaded(bills);
                    } else {
                        view.onMoreBillsLoaded(bills);
                    }
                } else {
                    // A null or empty page calls showEmptyIfEmpty on any page number and still
                    // falls through to the last-page check below.
                    view.showEmptyIfEmpty();
                }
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
                // On failure the error is shown before the empty-state check, and the view is
                // neither finished nor advanced, so the same pageNo can be asked for again.
                view.showEmptyIfEmpty();
            }
        });
    }
}
