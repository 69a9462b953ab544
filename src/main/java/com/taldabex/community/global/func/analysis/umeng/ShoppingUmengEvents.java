package com.taldabex.community.global.func.analysis.umeng;

/**
 * 乐购 layout_shopping
 */
public interface ShoppingUmengEvents {

    // 品类点击"event_shopping_categoryClick"
    String event_shopping_categoryClick = "event_shopping_categoryClick";
    // 商品详情点击"event_shopping_productDetailClick"
    String event_shopping_productDetailClick = "event_shopping_productDetailClick";
    // 商品详情购买点击"event_shopping_productDetail_buyClick"
    String event_shopping_productDetail_buyClick = "event_shopping_productDetail_buyClick";
    // 商品详情 加入购物车点击"event_shopping_productDetail_addToCartClick"
    String event_shopping_productDetail_addToCartClick = "event_shopping_productDetail_addToCartClick";
    // 编辑订单 ，去支付"event_shopping_checkOrder_payClick"
    String event_shopping_checkOrder_payClick = "event_shopping_checkOrder_payClick";
    // 购物车，立即购买"event_shopping_cart_buyClick"，
    String event_shopping_cart_buyClick = "event_shopping_cart_buyClick";
}
