/*
 * View callbacks for a single property bill order: order data, its detail item list, status
 * updates and cancel success, plus show/hide switches for the pay time, the pay-and-receipt
 * layout, the bottom bar, toasts and loading.
 */
package com.taldabex.community.business.manager.presenter;

import com.taldabex.community.business.manager.bean.ManagerPropertyBillOrderBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillOrderDetailListBean;

import java.util.List;

public interface IPropertyBillOrderDetailView {

    void serviceDate(ManagerPropertyBillOrderBean data);

    void showPayTime();

    void setListViewDate(List<ManagerPropertyBillOrderDetailListBean> serviceList);

    void showTost(String msg);

    void showLoading();

    void hideLoading();

    void cancelOrderSuc();

    void updateOrderStatus(String orderStatus);

    void showPayAndReceiptLayout();

    void hideOrderBottomView();

    void showOrderBottomView();

    void hidePayAndReceiptLayout();
}
