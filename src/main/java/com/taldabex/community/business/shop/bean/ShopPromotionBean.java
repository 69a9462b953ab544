/*
 * Holds one promotion's id, name and discount. discount is a string, so a caller must parse it
 * before using it as a number; an unset field reads null.
 */
package com.taldabex.community.business.shop.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class ShopPromotionBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private String promotionId;
    private String promotionName;
    private String discount;

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
}
