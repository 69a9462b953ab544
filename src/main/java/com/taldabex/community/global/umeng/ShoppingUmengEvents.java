/*
 * Event names for shopping taps, running from category and product detail through cart checkout
 * and order payment; each value equals its field name, and UmengAnalysis implements this
 * interface.
 */
package com.taldabex.community.global.umeng;

/**
 * Every event here has a similarly named key in APPUmentArgus.
 */
public interface ShoppingUmengEvents {
	/**
	 * 品类
	 */
	static final String event_shopping_categoryClick = "event_shopping_categoryClick";
	
	/**
	 * 商品详情
	 */
	static final String event_shopping_productDetailClick = "event_shopping_productDetailClick";
	
	/**
	 * 产品详情-添加到购物车
	 */
	static final String event_shopping_productDetail_addToCartClick = "event_shopping_productDetail_addToCartClick";
	
	/**
	 * 产品详情-立即购买
	 */
	static final String event_shopping_productDetail_buyClick = "event_shopping_productDetail_buyClick";
	
	/**
	 * 购物车结算
	 */
	static final String event_shopping_cart_buyClick = "event_shopping_cart_buyClick";
	
	/**
	 * 订单详情-支付
	 */
	static final String event_shopping_checkOrder_payClick = "event_shopping_checkOrder_payClick";
}
