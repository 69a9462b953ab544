/*
 * Declares the callbacks of a post detail screen: topic and comment view refreshes from a
 * NewSocialTopicBean, comment results, and comment list updates with a count. It also covers
 * pull-more and no-more state, a dialog, toasts and a broadcast keyed by a praise type.
 */
package com.taldabex.community.business.newsocial.home.persenter;

import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicCommentBean;

import java.util.List;

/**
 * 动态详情
 */
public interface INewSocialDetail {

    /**
     * Receives the whole topic bean, as onTopicCommentViewRefreshUI and commentSucc also do.
     */
    void onTopicDetailViewRefreshUI(NewSocialTopicBean topic);

    /**
     * 设置话题ID
     *
     * @param topicId
     */
    void setTopicId(String topicId);

    /**
     * 初始化FragMent
     *
     * @param bean
     */
    void initFragment(NewSocialTopicBean bean);

    /**
     * 评论成功
     */
    void commentSucc(NewSocialTopicBean topic);

    /**
     * 评论失败
     *
     * @param reason
     */
    void commentFail(String reason);

    /**
     * 刷新结束
     */
    void onRefreshComplete();

    /**
     * 刷新评论列表数据
     *
     * @param commentBeanList
     * @param mTopicCommentCount
     */
    void refreshCommentMoreData(List<NewSocialTopicCommentBean> commentBeanList, int mTopicCommentCount);

    /**
     * 刷新评论界面
     */
    void onTopicCommentViewRefreshUI(NewSocialTopicBean topic);

    void setNoMoreRefreshScrollView();

    void setCommentPullMoreLayoutVisible(int visible);

    void showDialog();

    void closeDialog();

    void showToast(String text);

    void sendBroadcastUpData(int praiseType);
}
