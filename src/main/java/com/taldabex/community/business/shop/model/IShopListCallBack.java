/*
 * List callback adding a success variant with an integer; ShopListModel passes the response total
 * there.
 */
package com.taldabex.community.business.shop.model;

import com.taldabex.community.global.business.pay.model.INetDataCallBack;

public interface IShopListCallBack<T> extends INetDataCallBack<T> {
    void onSuccessCallBack(T bean, int cartCount);  //成功回调方法
}
