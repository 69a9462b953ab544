/*
 * Defines the callbacks a cart presenter uses to push state to its screen: valid and invalid goods
 * lists, check states, visibility toggles, the payable total, order confirmation and refresh
 * completion. Loading and toast handling come from BaseView.
 */
package com.taldabex.community.business.mine.home.presenter;

import com.taldabex.community.business.mine.home.bean.MineGoodsCartBean;
import com.taldabex.community.business.shop.bean.ShopConfirmOrderRequest;
import com.taldabex.community.business.shop.bean.ShopPreOrderBean;

import java.util.List;

public interface IMineCartUiListener extends BaseView {
    /**
     * Marker annotation for the int visibility parameters; it declares no allowed values, so it
     * places no limit on them.
     */
    @interface Visible {
    }

    void invalideListHeaderVisible(@Visible int visible);

    void setCartGoodsCount(int count);

    void setPromotionData(String promotionData);

    void setPromotionVisible(@Visible int visible);

    void setDeleteAllVisible(@Visible int visible);

    void setInvalidListData(List<MineGoodsCartBean> list);

    void setEffectiveListData(List<MineGoodsCartBean> list);

    void setEffectvieCheckStatus(List<Boolean> list);

    void setInitEffectvieData(List<MineGoodsCartBean> goodsList, List<Boolean> checkedStas, List<Boolean> others);

    void setShouldPayVisible(@Visible int visible);

    void setShouldPay(String price);

    void onConfirmOrderSuccess(ShopConfirmOrderRequest request, ShopPreOrderBean preOrderBean);

    void onRefreshComplete();
}
