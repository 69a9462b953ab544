/*
 * View contract for creating and paying property orders. It covers order parameters, the owner
 * list, payment success, cancellation, loading, toasts, and separate zeroOrderResultSuc and
 * noZeroOrderResultSuc results. Those two take the order ID as Integer and String respectively.
 */
package com.taldabex.community.manager.presenter;

import com.taldabex.community.business.manager.bean.ManagerHouseOwerBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillOrderParamsBean;

import java.util.List;

public interface PropertyOrderView {
    void createPropertOrder(ManagerPropertyBillOrderParamsBean managerPropertyBillOrderParamsBean);


    void hideLoading();

    void showLoading();

    void updateOwnerList(List<ManagerHouseOwerBean> list);

    void showTost(String errorMsg);

    void paySuccess(String orderId, Integer status, String errorMsg);


    void zeroOrderResultSuc(String code, Integer orderId, String errorMsg);

    void noZeroOrderResultSuc(String orderStatus, String orderId, String msg);

    void cancelOrder(String orderId);

    void cancelOrderSuc();
}
