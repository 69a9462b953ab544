/*
 * Extends HomeBoardBaseBean, so it gets the section code and the sort index that compareTo orders
 * by, and adds a title and a list of HomeCityWideItemBean entries.
 */
package com.taldabex.community.business.home.bean.board;

import java.util.List;

public class HomeCityWideBoardBean extends HomeBoardBaseBean {

    private String title;
    private List<HomeCityWideItemBean> recommendList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<HomeCityWideItemBean> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<HomeCityWideItemBean> recommendList) {
        this.recommendList = recommendList;
    }
}
