/*
 * Callbacks ShopActionPresenter uses when loading goods detail: loading dialog, error toast, then
 * the detail with cart count.
 */
package com.taldabex.community.business.shop.presenter;

import com.taldabex.community.business.shop.bean.ShopGoodsDetailBean;

public interface GoodsDetailView {

    void setGoodsDetailData(ShopGoodsDetailBean entity, int cartCount);

    void showLoadingDialog();

    void dissmissLoadingDialog();

    void showToast(String msg);
}
