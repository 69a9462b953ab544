/*
 * Holds one banner entry of the community home: its name, its image and its skip model, all plain
 * strings.
 */
package com.taldabex.community.business.community.bean.board;

import com.selvevio.sdk.framework.bean.BaseBean;

public class BannerBoard extends BaseBean {
    private String bannerName;
    /**
     * Kept as a string exactly as given; nothing here checks or loads it.
     */
    private String bannerImg;
    private String skipModel;

    public String getBannerName() {
        return bannerName;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public String getBannerImg() {
        return bannerImg;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }
}
