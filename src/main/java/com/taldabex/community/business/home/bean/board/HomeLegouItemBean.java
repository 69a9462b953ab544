/*
 * Describes one goods entry used by the HomeLegouBoardBean and HomeCustomFloorBoardBean boards:
 * text, picture, activity tag, prices, sales and two skip fields. It has only getter and setter
 * pairs, and every field is a String stored and returned as given.
 */
package com.taldabex.community.business.home.bean.board;

import com.selvevio.sdk.framework.bean.BaseBean;

public class HomeLegouItemBean extends BaseBean {

    private String title;
    private String desc;
    private String goodsImg;
    private String activityTag;
    /**
     * Price, original price and sale count are text, not numbers, so no arithmetic or formatting
     * happens here; they are shown as received.
     */
    private String price;
    private String originalPrice;
    private String saleCount;
    /**
     * skipModel and jumpModel are kept side by side; this class uses neither and does not fall
     * back from one to the other.
     */
    private String skipModel;
    private String jumpModel;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getActivityTag() {
        return activityTag;
    }

    public void setActivityTag(String activityTag) {
        this.activityTag = activityTag;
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

    public String getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(String saleCount) {
        this.saleCount = saleCount;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    public String getJumpModel() {
        return jumpModel;
    }

    public void setJumpModel(String jumpModel) {
        this.jumpModel = jumpModel;
    }
}
