/*
 * Callbacks ShopActionPresenter drives for cart, buy-now and sell-reminder actions: toggling the
 * submit control, loading, toasts, and handing over a loaded pre-order.
 */
package com.taldabex.community.business.shop.presenter;

import com.taldabex.community.business.shop.bean.ShopConfirmOrderRequest;
import com.taldabex.community.business.shop.bean.ShopPreOrderBean;

public interface CartOrderView {

    void setSubmitEnabled(boolean enable);

    void showLoadingDialog();

    void dismissLoadingDialog();

    void showToast(String msg);

    public void onPreOrderLoaded(ShopConfirmOrderRequest confirmOrderRequest, ShopPreOrderBean shopPreOrderBean);

    void setCartCount(int cartCount);
}
