/*
 * Ties a skuId to two string arrays, spe and speInfo, as one entry of ShopGoodsDetailBean's
 * specRel list. The arrays are returned by reference, and their lengths are not checked against
 * each other.
 */
package com.taldabex.community.business.shop.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class ShopGoodsSpecificationBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private String skuId;
    private String[] spe;
    private String[] speInfo;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String[] getSpe() {
        return spe;
    }

    public void setSpe(String[] spe) {
        this.spe = spe;
    }

    public String[] getSpeInfo() {
        return speInfo;
    }

    public void setSpeInfo(String[] speInfo) {
        this.speInfo = speInfo;
    }
}
