/*
 * View callbacks for creating, paying for and cancelling property bill orders and for refreshing
 * the owner list; ManagerPropertyBillIndextPersenter drives loading, toasts, order results and
 * cancel success.
 */
package com.taldabex.community.business.manager.presenter;

import com.taldabex.community.business.manager.bean.ManagerHouseOwerBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillOrderParamsBean;

import java.util.List;

public interface IPropertyBillIndexView {

    void createPropertOrder(ManagerPropertyBillOrderParamsBean billOrderParams);

    void noZeroOrderResultSuc(String orderCode, String totalPrice, String orderChannelType);

    /**
     * ManagerPropertyBillIndextPersenter passes the fixed type 11 here, while the non-zero variant
     * receives the server's own type string.
     */
    void zeroOrderResultSuc(String orderCode, Integer type, String totalPrice);

    void showTost(String msg);

    void showLoading();

    void hideLoading();

    void paySuccess(String orderCode, Integer type, String totalPrice);

    void cancelOrderSuc();

    void cancelOrder(String orderCode);

    void updateOwnerList(List<ManagerHouseOwerBean> ownerList);
}
