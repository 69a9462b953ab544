/*
 * Declares how one post is rendered piece by piece, with separate setters for header, content,
 * banner, source, images, link, vote, comment and button data.
 */
package com.taldabex.community.business.newsocial.home.persenter;

import com.taldabex.community.business.newsocial.home.bean.NewSocialThemeTagBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicCommentBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialVoteInfoBean;

import java.util.List;

/**
 * 帖子相关的界面
 */
public interface INewSocialPostsListener {
    void setCommentViewData(List<NewSocialTopicCommentBean> commentData, int total);

    void setLinkViewData(String linkUrl, int linkWidth, int linkHeight);

    void setImagesViewData(List<String> imageList);

    /**
     * The content view receives both an int message_id and a String topicId, plus a tag bean.
     */
    void setContentViewData(String title, int message_id, String content, String topicId, NewSocialThemeTagBean tagBean);

    void setBannerData(String topic_banner_url);

    void setFromViewData(String from);

    void setHeadViewData(String headUrl, String nickName, String time, String address, String groupName, int isOfficial, int groupType);

    /**
     * 投票帖子信息
     *
     * @param bean
     */
    void setVoteViewData(NewSocialTopicBean voteTopicBean, NewSocialVoteInfoBean bean, int position);

    /**
     * Praise and comment counts arrive as Strings while shareCount is an int, and canDellPraise
     * comes as a flag separate from praised.
     */
    void setButtonsViewData(String praiseCount, boolean praised, String commentCount, int shareCount, String shareTitle, boolean canDellPraise);
}
