/*
 * Holds the banner board's BannerBoard list; HomeBeanV3 lists it on the base section checks alone,
 * whatever the list holds.
 */
package com.taldabex.community.business.home.bean.board;

import com.taldabex.community.business.community.bean.board.BannerBoard;

import java.util.List;

public class HomeBannerBoardBean extends HomeBoardBaseBean {

    private List<BannerBoard> bannerList;

    public List<BannerBoard> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerBoard> bannerList) {
        this.bannerList = bannerList;
    }
}
