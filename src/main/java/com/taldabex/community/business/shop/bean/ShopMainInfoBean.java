/*
 * Groups the shop main-page data into four lists: gallery activity entries, two lists of menu
 * entries for app channels and categories, and recommendation entries. Each accessor passes the
 * list reference straight through, and a list that was never set reads as null rather than empty.
 */
package com.taldabex.community.business.shop.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class ShopMainInfoBean extends BaseBean {

    private List<ShopMainGalleryBean> activity;
    private List<ShopMenuBean> appChannels;
    private List<ShopMenuBean> category;
    private List<ShopMainRecomBean> recommend;

    public List<ShopMainGalleryBean> getActivity() {
        return activity;
    }

    public List<ShopMenuBean> getAppChannels() {
        return appChannels;
    }

    public List<ShopMenuBean> getCategory() {
        return category;
    }

    public List<ShopMainRecomBean> getRecommend() {
        return recommend;
    }

    public void setActivity(List<ShopMainGalleryBean> activity) {
        this.activity = activity;
    }

    public void setAppChannels(List<ShopMenuBean> appChannels) {
        this.appChannels = appChannels;
    }

    public void setCategory(List<ShopMenuBean> category) {
        this.category = category;
    }

    public void setRecommend(List<ShopMainRecomBean> recommend) {
        this.recommend = recommend;
    }
}
