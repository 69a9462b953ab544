/*
 * Extends the shared topic-list callbacks with what a group feed screen needs: an empty view keyed
 * by group id, theme and topic data, a new-topic count and a no-permission message.
 */
package com.taldabex.community.business.newsocial.home.persenter;

import com.taldabex.community.business.newsocial.home.bean.NewSocialThemeInfoBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicBean;

import java.util.List;

public interface INewSocialGroupListener extends INewSocialTopicListener {

    void setEmptyView(String groupId);

    /**
     * 初始化数据
     *
     * @param groupThemes
     */
    void setThemeData(List<NewSocialThemeInfoBean> groupThemes);

    /**
     * 初始化数据
     *
     * @param data
     */
    void setGroupData(List<NewSocialTopicBean> data);

    /**
     * *显示有多少条新的数据
     *
     * @param total 条数
     */
    void showNewTopic(int total);

    void showNoPermissionDialog(String msg);
}
