/*
 * Pay callback extended with deliver, which receives the data plus an integer type.
 */
package com.taldabex.community.module.shop.goods;

import com.taldabex.community.global.business.pay.request.PayCallback;

public interface ShopCallback<T> extends PayCallback<T> {
    void deliver(T data, int type);
}
