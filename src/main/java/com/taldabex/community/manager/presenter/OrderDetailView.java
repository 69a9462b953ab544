/*
 * View contract for a property bill order detail screen. It covers service data and line items,
 * toggles for the pay-and-receipt and bottom areas, pay time, status updates, cancellation
 * success, loading and toasts.
 */
package com.taldabex.community.manager.presenter;

import com.taldabex.community.business.manager.bean.ManagerPropertyBillOrderBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillOrderDetailListBean;

import java.util.List;

public interface OrderDetailView {
    void serviceDate(ManagerPropertyBillOrderBean data);

    void showPayTime();

    void setListViewDate(List<ManagerPropertyBillOrderDetailListBean> orderDetailList);

    void hidePayAndReceiptLayout();

    void showPayAndReceiptLayout();

    void showOrderBottomView();

    void hideOrderBottomView();

    void updateOrderStatus(String orderStatus);


    void showTost(String errorMsg);

    void hideLoading();

    void showLoading();

    void cancelOrderSuc();
}
