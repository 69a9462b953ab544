/*
 * A paged goods list screen that ShopGoodsListPresenter clears on page one, appends each page to,
 * and signals refresh state and end of data.
 */
package com.taldabex.community.business.shop.presenter;

import com.taldabex.community.business.shop.bean.ShopGoodsInfoBean;

import java.util.List;

public interface GoodsListView extends LoadingToastView {

    public static final int FIRST_PAGE = 1;

    public static final int INVALID_PAGE = -1;

    void setShopGoodsListData(List<ShopGoodsInfoBean> goodsList);

    void setRefreshing();

    void setNoMore();

    void onRefreshComplete();

    void clearShopGoodsListData();
}
