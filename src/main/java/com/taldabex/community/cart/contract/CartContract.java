/*
 * The cart screen's presenter and view contract. CartPresenter takes the user's actions: loading
 * cart goods, invalid goods, pre-orders and settlement data, deleting goods, changing a count and
 * submitting an order. CartView receives the results: grouped cart data, invalid goods, counts,
 * the total to pay, settlement lists and dialog or enable-state changes. Both extend the generic
 * list contract, so a cart view also handles empty-view and refresh state.
 */
package com.taldabex.community.cart.contract;

import com.taldabex.community.business.mine.cart.bean.BusinessCartBean;
import com.taldabex.community.business.mine.cart.bean.CartGroup;
import com.taldabex.community.business.mine.cart.bean.SettlingChargeBean;
import com.taldabex.community.business.mine.cart.enums.CartEnums;
import com.taldabex.community.business.shop.bean.ShopConfirmOrderRequest;
import com.taldabex.community.business.shop.bean.ShopPreOrderBean;
import com.taldabex.community.business.shop.bean.ShopSkuBean;

import java.util.List;

/**
 * Adds no members of its own; it only nests the cart-specific presenter and view interfaces.
 */
public interface CartContract extends ListContract {

    /**
     * Each call here starts work whose outcome reaches the screen through CartView callbacks, not
     * through return values.
     */
    public interface CartPresenter extends ListPresenter {

        /**
         * 加载购物车商品
         */
        public void loadCartData();

        /**
         * 加载预订单记录
         */
        public void loadPreOrder();

        /**
         * 删除购物车商品
         */
        public void deleteGoods(List<String> goodsIds, CartEnums.DeleteType deleteType);

        /**
         *  修改商品数量
         */
        public void updateGoodsCount(BusinessCartBean data, int count, int parentPosition, int position);

        /**
         * 提交订单
         */
        public void submitOrder(CartEnums.OrderType payWay, List<ShopSkuBean> list);

        /**
         * 加载失效商品
         */
        public void loadInvalidGoods();

        /**
         * 加载结算数据
         */
        public void loadSettlement(List<ShopSkuBean> list);
    }


    /**
     * Effective and invalid goods are set and refreshed through separate pairs of calls, so each
     * list can be redrawn on its own.
     */
    public interface CartView extends ListView2 {

        /**
         * Effective goods arrive already grouped; invalid goods come flat through setInvalidData.
         */
        public void setCartData(List<CartGroup> datas);

        /**
         * 通知有效商品数据更改
         */
        public void notifyEffectiveDataSet();

        /**
         * 配置失效商品数据
         */
        public void setInvalidData(List<BusinessCartBean> data);

        /**
         * 通知失效商品数据更改
         */
        public void notifyInvalidDataSet();

        /**
         * 设置购物车商品数量
         */
        public void setCartGoodsCount(int count);

        /**
         * 设置删除全部可见性
         */
        public void setDeleteAllVisible(int visible);

        /**
         * 设置显示所需支付总额
         */
        public void setShouldPay(String should);

        /**
         * 设置支付或删除是否可用
         */
        public void onPayOrDelEnable(boolean enable);

        /**
         * 确认订单成功回调
         */
        public void onConfirmOrderSuccess(ShopConfirmOrderRequest request, ShopPreOrderBean data);

        /**
         * 删除弹框展示
         */
        public void showDeleteDialog(List<String> list);

        /**
         * 设置结算数据
         */
        public void setSettlementData(List<SettlingChargeBean> list, List<ShopSkuBean> skus);

        /**
         * 设置全选CheckBox
         */
        public void setShouldPayCheck(boolean check);

        /**
         * 设置底部可见性
         */
        public void setShouldPayVisible(int visible);

        /**
         * Takes a flag saying whether the cart holds such goods; what it changes is left to the
         * implementing view.
         */
        public void hasMrxGoods(boolean has);

        /**
         * 设置促销信息
         */
        public void setPromotionData(String data);
    }
}
