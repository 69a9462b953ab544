/*
 * Loads a room's billing months page by page from the repository and feeds them to a
 * BillMonthListView. Page 1 either replaces the list or shows the empty state, and later pages
 * append. PageUtil.isLastPage, given the total count returned with each page, decides whether the
 * view finishes load-more or refresh. The third argument passed to the repository is fixed at 0.
 */
package com.taldabex.community.manager.presenter;

import android.content.Context;

import com.taldabex.community.business.manager.bean.ManagerPropertyBillMonthListBean;
import com.taldabex.community.manager.request.IndexedResultCallback;
import com.taldabex.community.manager.request.ManagerRepository;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.sdk.util.PageUtil;

import java.util.List;

public class BillMonthListPresenter {
    private ManagerRepository repository;
    private Context context;
    private BillMonthListView view;

    public BillMonthListPresenter(Context context, BillMonthListView view) {
        this.context = context;
        this.view = view;
        repository=new ManagerRepository(context);
    }

    /**
     * 账单月列表
     */
    public void loadMonthList(String roomId, final int pageIndex, final int pageSize) {
        String memberId= UserCache.getMemberIdString();
        repository.getPropertyBillMonthList( memberId,roomId, 0, pageIndex, pageSize, new IndexedResultCallback<List<ManagerPropertyBillMonthListBean>>() {
            @Override
            public void onSuccessCallBack(List<ManagerPropertyBillMonthListBean> beanList, int count) {
                view.hideLoading();
                // Page 1 is treated as a fresh load; if that page comes back null or empty, the
                // view shows its empty state and refreshBillMonthList is not called.
                if (pageIndex==1){
                    if (beanList!=null&&beanList.size()>0) {
                        view.setNoMoreData();
                        view.refreshBillMonthList(beanList);
                    }else {
                        view.showEmpty();
                    }
                }else {
                    // Every page after the first is appended as returned, with no emptiness check.
                    view.setNoMoreData();
                    view.appendBillMonthList(beanList);
                }
                if (PageUtil.isLastPage(pageIndex, pageSize, count)){
                    view.finishLoadMore();
                }else{
                    view.finishRefresh();
                }
            }

            @Override
            public void onFailCallBack(String errorMsg) {
                view.hideLoading();
                view.showTost(errorMsg);
                // A failure on any page, not only the first, switches the view to its empty state.
                view.showEmpty();
            }

            @Override
            public void onStartCallBack() {
                view.showLoading();
            }
        });
    }

}
