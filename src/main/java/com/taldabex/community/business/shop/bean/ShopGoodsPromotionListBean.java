/*
 * Pairs a promotion's name with its tag text, both strings stored and returned as given;
 * ShopGoodsDetailBean keeps a list of these in goodsPromotionList.
 */
package com.taldabex.community.business.shop.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class ShopGoodsPromotionListBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private String promotionName;
    private String promotionTag;

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public String getPromotionTag() {
        return promotionTag;
    }

    public void setPromotionTag(String promotionTag) {
        this.promotionTag = promotionTag;
    }
}
