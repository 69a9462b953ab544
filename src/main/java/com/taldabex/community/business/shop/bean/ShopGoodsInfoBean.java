/*
 * Holds the summary of one goods item: skuId, name, image list, three prices as text, marking
 * name, sold count as text, activity strings and a cart-support flag. Getters return the stored
 * references unchanged, so lists may be null or empty and are shared with the caller.
 */
package com.taldabex.community.business.shop.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class ShopGoodsInfoBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private String skuId;
    private String goodsName;
    private List<String> goodsImg;
    /**
     * Prices are strings; parse them before any arithmetic, since text order ranks "10" before
     * "9".
     */
    private String price;
    private String originalPrice;
    private String promotionPrice;
    private String markingName;
    private String countWareSellNum;
    /**
     * A List here but an array in ShopRecommendItemBeam, so moving data between the two needs a
     * conversion such as Arrays.asList.
     */
    private List<String> activityInfo;
    /**
     * Primitive int, unlike the Integer supportCart in ShopGoodsDetailBean, so it reads 0 rather
     * than null when absent.
     */
    private int supportCart;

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

    public List<String> getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(List<String> goodsImg) {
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

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public String getMarkingName() {
        return markingName;
    }

    public void setMarkingName(String markingName) {
        this.markingName = markingName;
    }

    public String getCountWareSellNum() {
        return countWareSellNum;
    }

    public void setCountWareSellNum(String countWareSellNum) {
        this.countWareSellNum = countWareSellNum;
    }

    public List<String> getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(List<String> activityInfo) {
        this.activityInfo = activityInfo;
    }

    public int getSupportCart() {
        return supportCart;
    }

    public void setSupportCart(int supportCart) {
        this.supportCart = supportCart;
    }
}
