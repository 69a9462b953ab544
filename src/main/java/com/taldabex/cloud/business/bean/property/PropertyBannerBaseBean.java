/*
 * Common fields of every banner card: background image, name, type, show flag and sort key.
 * PropertyBannerBean keeps a card when its show flag equals "0" and orders cards by comparing sort
 * strings. Unlike in the board base, the show flag here has no default and starts null.
 */
package com.taldabex.cloud.business.bean.property;

import com.selvevio.sdk.framework.bean.BaseBean;

public class PropertyBannerBaseBean extends BaseBean {
    private String bgImg;
    private String cardName;
    private String cardType;
    private String showFlag;
    /**
     * Compared as text with String.compareTo, so "10" orders before "9".
     */
    private String sort;

    public String getBgImg() {
        return bgImg;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardType() {
        return cardType;
    }

    public String getShowFlag() {
        return showFlag;
    }

    public String getSort() {
        return sort;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setShowFlag(String showFlag) {
        this.showFlag = showFlag;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
