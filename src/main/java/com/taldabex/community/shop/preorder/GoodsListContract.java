/*
 * Pairs a goods list presenter, which searches by goods id and deal status or loads goods, with a
 * list view that reports refreshing and no-more states.
 */
package com.taldabex.community.shop.preorder;

import com.taldabex.community.business.shop.bean.ShopGoodsInfoBean;
import com.taldabex.community.framework.presenter.IQDListBaseView;
import com.selvevio.sdk.framework.presenter.IBasePresenter;

public interface GoodsListContract {

    public interface GoodsListPresenter extends IBasePresenter {

        void searchGoods(String goodsId, Integer dealStatus);

        void loadGoods();
    }

    public interface GoodsListView extends IQDListBaseView<ShopGoodsInfoBean> {

        void setRefreshing();

        void setNoMore(boolean noMore);
    }
}
