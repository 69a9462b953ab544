/*
 * Fetches a room's historical bill orders page by page and passes them to a BillHistoryView. The
 * same response also carries the payable flag, the reminder message and the bind state, which go
 * to the view as well. The first page refreshes the list or shows the empty state, and later pages
 * append. The total count, checked through PageUtil.isLastPage, decides whether load-more or
 * refresh is finished.
 */
package com.taldabex.community.manager.presenter;

import android.content.Context;

import com.taldabex.community.business.manager.bean.ManagerPropertyBillOrderListBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyHistoryBillOrderBean;
import com.taldabex.community.manager.request.IndexedResultCallback;
import com.taldabex.community.manager.request.ManagerRepository;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.sdk.util.PageUtil;

import java.util.List;

public class BillOrderListPresenter {
    private ManagerRepository repository;
    private Context context;
    private BillHistoryView view;

    public BillOrderListPresenter(Context context, BillHistoryView view) {
        this.context = context;
        this.view = view;
        repository=new ManagerRepository(context);
    }



    /**
     * 获取历史账单订单列表
     */
    public void loadOrderList(String roomId, final int pageIndex, final int pageSize) {
        String memberId=UserCache.getMemberIdString();
        repository.getPropertyBillOrderList(memberId, roomId, pageIndex, pageSize, new IndexedResultCallback<ManagerPropertyBillOrderListBean>() {
            @Override
            public void onSuccessCallBack(ManagerPropertyBillOrderListBean bean, int count) {
                view.hideLoading();
                 // The order list sits inside the response bean, and bean is dereferenced without
                 // a null check, so this callback needs a non-null result.
                 List<ManagerPropertyHistoryBillOrderBean> orderList=bean.getList();

                // The header summary is shown on every page, so each load-more call refreshes it
                // from the latest response.
                view.showHistoryOrder(bean.getCanPayFee(),bean.getRemindMsg(),bean.isBind());
                if (pageIndex==1){
                    if (orderList!=null&&orderList.size()>0) {
                        view.refreshHistoryList(orderList);
                    }else {
                        view.showEmpty();
                    }
                }else {
                    view.appendHistoryList(orderList);
                }
                if (PageUtil.isLastPage(pageIndex, pageSize, count)){
                    view.finishLoadMore();
                }else{
                    view.finishRefresh();
                }
            }

            @Override
            public void onFailCallBack(String errorMsg) {
                // On failure the list and the refresh state stay as they were; the view only hides
                // loading and shows the message.
                view.hideLoading();
                view.showTost(errorMsg);
            }

            @Override
            public void onStartCallBack() {
                view.showLoading();
            }
        });
    }
}
