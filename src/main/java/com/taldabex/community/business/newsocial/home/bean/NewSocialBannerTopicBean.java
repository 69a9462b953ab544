/*
 * Carries a banner title, a topic list and a total count together, as a passive holder with
 * getters and setters only.
 */
package com.taldabex.community.business.newsocial.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * 描述: 新世界－－Banner话题
 */

public class NewSocialBannerTopicBean extends BaseBean {

    private String bannerTitle;//轮播图标题
    private List<NewSocialTopicBean> topicList;//话题列表
    /**
     * Kept separately from topicList, so it is not derived from the list's size and may differ
     * from it; it is 0 when never set.
     */
    private int totalCount;//总数

    public String getBannerTitle() {
        return bannerTitle;
    }

    public void setBannerTitle(String bannerTitle) {
        this.bannerTitle = bannerTitle;
    }

    public List<NewSocialTopicBean> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<NewSocialTopicBean> topicList) {
        this.topicList = topicList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
