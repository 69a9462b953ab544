/*
 * Holds one recommended goods item: skuId, name, an image array, price and original price as text,
 * sold count as text, and an array of activity strings. ShopMainRecomBean keeps a list of these.
 */
package com.taldabex.community.business.shop.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class ShopRecommendItemBeam extends BaseBean {
    private static final long serialVersionUID = 1L;
    private String skuId;
    private String goodsName;
    /**
     * A raw array rather than a List as in ShopGoodsInfoBean; check for null and length 0 before
     * reading goodsImg[0].
     */
    private String[] goodsImg;
    private String price;
    private String originalPrice;
    /**
     * The count text here is named countSkuSellNum, where ShopGoodsInfoBean uses countWareSellNum.
     */
    private String countSkuSellNum;
    private String[] activityInfo;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String[] getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String[] goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getCountSkuSellNum() {
        return countSkuSellNum;
    }

    public void setCountSkuSellNum(String countSkuSellNum) {
        this.countSkuSellNum = countSkuSellNum;
    }

    public String[] getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(String[] activityInfo) {
        this.activityInfo = activityInfo;
    }
}
