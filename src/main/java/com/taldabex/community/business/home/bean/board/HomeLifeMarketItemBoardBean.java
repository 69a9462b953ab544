/*
 * Holds the one market entry that HomeLifeServicesBoardBean carries beside its list of services:
 * picture, tag, title, description, an end time as text, two prices, a flag for showing them, and
 * two skip fields. It has only getter and setter pairs with no logic.
 */
package com.taldabex.community.business.home.bean.board;

import com.selvevio.sdk.framework.bean.BaseBean;

public class HomeLifeMarketItemBoardBean extends BaseBean {

    private String imageUrl;
    private String tagName;
    private String imgTitle;
    private String imgDesc;
    /**
     * Already text, not a timestamp; nothing here parses it or counts it down.
     */
    private String endTimeDesc;
    /**
     * A primitive boolean, so it is false until set; the prices below are kept whatever this flag
     * says, and only the caller decides whether to hide them.
     */
    private boolean showPriceView;
    private String marketPrice;
    private String promotionPrice;
    /**
     * skipModel and jumpModel are stored separately; nothing here picks one or falls back to the
     * other.
     */
    private String skipModel;
    private String jumpModel;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getImgTitle() {
        return imgTitle;
    }

    public void setImgTitle(String imgTitle) {
        this.imgTitle = imgTitle;
    }

    public String getImgDesc() {
        return imgDesc;
    }

    public void setImgDesc(String imgDesc) {
        this.imgDesc = imgDesc;
    }

    public String getEndTimeDesc() {
        return endTimeDesc;
    }

    public void setEndTimeDesc(String endTimeDesc) {
        this.endTimeDesc = endTimeDesc;
    }

    public boolean isShowPriceView() {
        return showPriceView;
    }

    public void setShowPriceView(boolean showPriceView) {
        this.showPriceView = showPriceView;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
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
