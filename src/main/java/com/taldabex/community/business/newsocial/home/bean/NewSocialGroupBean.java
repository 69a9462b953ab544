/*
 * Bundles one page of group-home data: theme, banner and topic lists with their counts, a refresh
 * timestamp and two message strings. The fields are independent of each other, and nothing here
 * keeps the counts in step with the list sizes or fills defaults. Unset lists therefore come back
 * null, and unset counts come back 0.
 */
package com.taldabex.community.business.newsocial.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * 描述: 新世界--群组bean
 */

public class NewSocialGroupBean extends BaseBean {

    /**
     * Fixed version id for serialization; changing it breaks reading instances written with the
     * current value.
     */
    private static final long serialVersionUID = -5019302455517287548L;
    private List<NewSocialThemeInfoBean> themeList;//热门讨论组列表
    private List<NewSocialBannerBean> bannerList;//banner列表
    private List<NewSocialTopicBean> topicList;//话题列表
    /**
     * Not computed from themeList.size(); it is whatever the caller sets.
     */
    private int themeCount;//主题组个数
    /**
     * Not computed from topicList.size(), so the total and the list length may differ.
     */
    private int totalCount;//话题总数
    private int newTopicCount;//新话题个数
    /**
     * Stored as given, with no unit conversion and no comparison against the current time in this
     * class.
     */
    private long lastRefreshTime;//上次下拉刷新开始时间
    private String message;//提示内容
    /**
     * Independent of message; setting one never changes the other.
     */
    private String toast;//提示内容2

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<NewSocialThemeInfoBean> getThemeList() {
        return themeList;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public void setThemeList(List<NewSocialThemeInfoBean> themeList) {
        this.themeList = themeList;
    }

    public List<NewSocialBannerBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<NewSocialBannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<NewSocialTopicBean> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<NewSocialTopicBean> topicList) {
        this.topicList = topicList;
    }

    public int getThemeCount() {
        return themeCount;
    }

    public void setThemeCount(int themeCount) {
        this.themeCount = themeCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getNewTopicCount() {
        return newTopicCount;
    }

    public void setNewTopicCount(int newTopicCount) {
        this.newTopicCount = newTopicCount;
    }

    public long getLastRefreshTime() {
        return lastRefreshTime;
    }

    public void setLastRefreshTime(long lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
