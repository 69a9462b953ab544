/*
 * Plain holder of one cart line: sku, names, images, prices, bought and limit counts and the
 * line's promotions. Setters store values as given and getters return them unchanged; there is no
 * arithmetic or checking here.
 */
package com.taldabex.community.business.mine.cart.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.taldabex.community.business.shop.bean.ShopGoodsPromotionListBean;
import java.util.List;

/**
 * A cart line as the server sends it. surplusBuyNum -1 means no limit left to count; isSupportSell is the time-price selling flag.
 */
public class CartBean extends BaseBean {

    private String skuId;
    private String goodsName;
    private String markingName;
    /**
     * Arrays are stored and handed back as the same object, so writing into a returned array
     * changes this bean.
     */
    private String[] speInfo;
    private String[] skuImgUrl;
    /**
     * Both prices are kept as text as set; any sum needs parsing first, which can fail.
     */
    private String price;
    private String promotionPrice;
    /**
     * Plain ints default to 0 when never set, so an unset count reads as 0, not as missing.
     */
    private int buyNum;
    /**
     * Since -1 already has its own meaning here, a caller has to test for it before using the
     * value as a count.
     */
    private int surplusBuyNum;
    private int restrictionBuyNum;
    /**
     * Kept as a string, so callers have to compare it as text, not as a boolean.
     */
    private String isSupportSell;
    /**
     * Stays null until set; callers iterating it need a null check.
     */
    private List<ShopGoodsPromotionListBean> goodsPromotionList;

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

    public String getMarkingName() {
        return markingName;
    }

    public void setMarkingName(String markingName) {
        this.markingName = markingName;
    }

    public String[] getSpeInfo() {
        return speInfo;
    }

    public void setSpeInfo(String[] speInfo) {
        this.speInfo = speInfo;
    }

    public String[] getSkuImgUrl() {
        return skuImgUrl;
    }

    public void setSkuImgUrl(String[] skuImgUrl) {
        this.skuImgUrl = skuImgUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getSurplusBuyNum() {
        return surplusBuyNum;
    }

    public void setSurplusBuyNum(int surplusBuyNum) {
        this.surplusBuyNum = surplusBuyNum;
    }

    public int getRestrictionBuyNum() {
        return restrictionBuyNum;
    }

    public void setRestrictionBuyNum(int restrictionBuyNum) {
        this.restrictionBuyNum = restrictionBuyNum;
    }

    public String getIsSupportSell() {
        return isSupportSell;
    }

    public void setIsSupportSell(String isSupportSell) {
        this.isSupportSell = isSupportSell;
    }

    public List<ShopGoodsPromotionListBean> getGoodsPromotionList() {
        return goodsPromotionList;
    }

    public void setGoodsPromotionList(List<ShopGoodsPromotionListBean> goodsPromotionList) {
        this.goodsPromotionList = goodsPromotionList;
    }
}
