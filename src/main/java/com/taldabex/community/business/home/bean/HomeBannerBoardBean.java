/*
 * Holds the banner board's list of items; HomeBean.isNullHomeBannerData treats a null or empty
 * list here as having no banners.
 */
package com.taldabex.community.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class HomeBannerBoardBean extends BaseBean{
    private List<HomeBannerItemBean> bannerList ;

    public List<HomeBannerItemBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<HomeBannerItemBean> bannerList) {
        this.bannerList = bannerList;
    }
}
