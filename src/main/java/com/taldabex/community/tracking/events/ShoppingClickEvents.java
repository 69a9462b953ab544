package com.taldabex.community.tracking.events;

/**
 * 购物维度
 */
public interface ShoppingClickEvents {

    // 分类点击
    String shoppingCategoryClick = "event_shopping_categoryClick";

    //商品详情页点击
    String shoppingProductDetailClick = "event_shopping_productDetailClick";

    //商品详情页立即购买 点击
    String shoppingProductDetailBuyClick = "event_shopping_productDetail_buyClick";
    //商品详情页加入购物车点击
    String shoppingProductDetailAddToCartClick = "event_shopping_productDetail_addToCartClick";

    // 购物车立即购买 点击
    String shoppingCartBuyClick = "event_shopping_cart_buyClick";

    // 核对订单页面去支付 点击
    String shoppingCheckOrderPayClick = "event_shopping_checkOrder_payClick";

}
