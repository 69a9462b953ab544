/*
 * Wraps one ShopGoodsDetailBean as entity together with an int cartCount; entity is null until
 * set, and cartCount reads 0 when unset.
 */
package com.taldabex.community.business.shop.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class ShopGoodsDetailDataBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private ShopGoodsDetailBean entity;
    private int cartCount;

    public ShopGoodsDetailBean getEntity() {
        return entity;
    }

    public void setEntity(ShopGoodsDetailBean entity) {
        this.entity = entity;
    }

    public int getCartCount() {
        return cartCount;
    }

    public void setCartCount(int cartCount) {
        this.cartCount = cartCount;
    }
}
