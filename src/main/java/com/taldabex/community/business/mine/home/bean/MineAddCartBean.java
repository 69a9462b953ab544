/*
 * Carries a single cart count; the Integer type lets a missing count stay null instead of reading
 * as 0.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class MineAddCartBean extends BaseBean {

    private Integer cartCount;

    public Integer getCartCount() {
        return cartCount;
    }

    public void setCartCount(Integer cartCount) {
        this.cartCount = cartCount;
    }
}
