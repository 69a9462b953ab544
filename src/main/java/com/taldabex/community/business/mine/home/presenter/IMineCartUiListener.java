package com.taldabex.community.business.mine.home.presenter;

import com.taldabex.community.business.mine.home.bean.MineGoodsCartBean;
import com.taldabex.community.business.shop.bean.ShopPreOrderBean;

import java.util.List;

/**
 * Cart screen view. It extends BaseView, so it also gets loading dialog and toast hooks.
 */
public interface IMineCartUiListener extends BaseView {
    /**
     * A plain marker annotation with no IntDef, so it does not restrict the ints passed to the
     * visibility setters.
     */
    @interface Visible {
    }

    void setCartVisible(@Visible int visible);

    void setCartGoodsCount(int count);

    void setPromotionData(String promotionData);

    void setEditVisible(@Visible int visible);

    void setDeleteAllVisible(@Visible int visible);

    void showCartGoods(List<MineGoodsCartBean> list);

    void showGoodsList(List<MineGoodsCartBean> list);

    void setCheckedStates(List<Boolean> list);

    void showCheckedGoods(List<MineGoodsCartBean> goodsList, List<Boolean> checkedStas, List<Boolean> others);

    void showUncheckedGoods(List<MineGoodsCartBean> goodsList, List<Boolean> checkedStas, List<Boolean> others);

    void setShouldPayVisible(@Visible int visible);

    void setShouldPay(String price);

    void showPreOrder(ShopPreOrderBean preOrderBean);

    void onRefreshComplete();
}
