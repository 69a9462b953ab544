/*
 * Describes one recommendation entry: text fields, an image URL string, an optional HomeGoodsBean
 * and an Integer recommendType. All fields are set and read independently, with no checks.
 */
package com.taldabex.community.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class HomeRecommendListBean extends BaseBean {

    private String desc;
    /**
     * Null unless set; nothing here ties whether it is present to the recommendType value.
     */
    private HomeGoodsBean good;
    private String imageUrl;
    private String name;
    /**
     * A boxed Integer, so it is null when absent. Compare it with equals, or unbox it only after a
     * null check, because == on two Integer objects compares references outside the cached
     * small-value range.
     */
    private Integer recommendType;
    private String skipModel;

    public String getDesc() {
        return desc;
    }

    public HomeGoodsBean getGood() {
        return good;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public Integer getRecommendType() {
        return recommendType;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGood(HomeGoodsBean good) {
        this.good = good;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecommendType(Integer recommendType) {
        this.recommendType = recommendType;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

}
