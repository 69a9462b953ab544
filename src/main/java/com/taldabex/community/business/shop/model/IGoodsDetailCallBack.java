/*
 * Goods detail callback adding a success variant that also delivers the current cart count.
 */
package com.taldabex.community.business.shop.model;

import com.taldabex.community.global.business.pay.model.INetDataCallBack;

/**
 * 功能：商品详情获取数据回调
 */

public interface IGoodsDetailCallBack<T> extends INetDataCallBack<T> {
    void onSuccessCallBack(T bean, int cartCount);  //成功回调方法

}
