/*
 * Gathers a post's detail response into one object: shared post data in commonInfo plus separate
 * slots for activity, encyclopedia, news and vote content. Nothing here decides which slots are
 * filled, so each getter may return null and callers must check the one they need.
 */
package com.taldabex.community.business.community.bean.postsdetail;

import com.taldabex.community.business.community.bean.TopicCommonBean;
import com.taldabex.community.business.community.bean.NewsDetailBean;
import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 描述：帖子详情实体类
 */
public class PostsDetailBean extends BaseBean {
    /**
     * Fixed so that serialized instances stay compatible while the class shape is unchanged;
     * getSerialVersionUID exposes the same constant.
     */
    private static final long serialVersionUID = 6577046184873196805L; //序列化
    private ActivityDetailBean activityInfo;//帖子利用活动信息
    private TopicCommonBean commonInfo; //帖子的信息
    private EncyclopediaBean encyclopediaInfo;//帖子利用百科信息
    private NewsDetailBean newsInfo;//帖子利用新闻信息
    private VoteDetailBean voteInfo;//帖子投票信息


    public ActivityDetailBean getActivityInfo() {
        return activityInfo;
    }

    /**
     * Reads the count from commonInfo and falls back to 0 when commonInfo is null, so callers get
     * a number without their own null check.
     */
    public int getCommentCount() {
        if (commonInfo != null) {
            return commonInfo.getCommentCount();
        }
        return 0;
    }

    public TopicCommonBean getCommonInfo() {
        return commonInfo;
    }

    public EncyclopediaBean getEncyclopediaInfo() {
        return encyclopediaInfo;
    }

    public NewsDetailBean getNewsInfo() {
        return newsInfo;
    }

    public VoteDetailBean getVoteInfo() {
        return voteInfo;
    }

    public void setActivityInfo(ActivityDetailBean activityInfo) {
        this.activityInfo = activityInfo;
    }

    public void setCommonInfo(TopicCommonBean commonInfo) {
        this.commonInfo = commonInfo;
    }

    public void setEncyclopediaInfo(EncyclopediaBean encyclopediaInfo) {
        this.encyclopediaInfo = encyclopediaInfo;
    }

    public void setNewsInfo(NewsDetailBean newsInfo) {
        this.newsInfo = newsInfo;
    }

    public void setVoteInfo(VoteDetailBean voteInfo) {
        this.voteInfo = voteInfo;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

}
