/*
 * Base callbacks that the group, photo and user listeners here extend.
 */
package com.taldabex.community.business.newsocial.home.persenter;

/**
 * 显示帖子信息,包括加载提示，清空，下拉刷新完成，无更多可加载
 */
public interface INewSocialTopicListener {

    void setRefreshing();

    /**
     * 数据已全部加载
     */
    void setNoMore();

    void onRefreshComplete();

    void clearTopicData();
}
