/*
 * Carries one sku to order: skuId, an Integer buyNum and an int chargeType, the element type of
 * the skus lists in ShopService's cart and order calls.
 */
package com.taldabex.community.business.shop.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class ShopSkuBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private String skuId;
    private Integer buyNum;
    private int chargeType;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public Integer getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(Integer buyNum) {
        this.buyNum = buyNum;
    }

    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    /**
     * Leaves skuId and buyNum null and chargeType 0.
     */
    public ShopSkuBean() {
    }

    /**
     * Takes chargeType first, then skuId and buyNum, unlike the field order, so positional calls
     * must follow this order.
     */
    public ShopSkuBean(int chargeType, String skuId, Integer buyNum) {
        this.chargeType = chargeType;
        this.skuId = skuId;
        this.buyNum = buyNum;
    }
}
