/*
 * Plain data holder for one feed topic, nesting member, theme, tag, vote, activity and button
 * beans plus comment and praiser lists, with only getters and setters and no logic. Nothing ties
 * the counts to the lists or to the praise flag, so code that changes one of them, for example
 * after a praise or a new comment, must update the related fields itself.
 */
package com.taldabex.community.business.newsocial.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

/**
 * A topic of the neighbours' feed: its text and pictures, who wrote it and in which theme and tag,\nits counts and whether the user praised it (isPraise 1), the first comments and praisers, and the\nvote or activity it carries.
 */
public class NewSocialTopicBean extends BaseBean {

    private String topicId;

    /**
     * The topic kind is a plain int, and nothing here checks it against any fixed set of values.
     */
    private int topicType;

    private String topicTitle;

    private String topicContent;

    private String topicDesc;

    /**
     * The setter keeps the caller's list reference rather than a copy, and the list is null until
     * it is set.
     */
    private List<String> topicImage;

    private String userId;

    private String projectName;

    private String cityName;

    /**
     * The display time is kept as a ready-made string, so no parsing happens here, unlike the long
     * createTime on comments.
     */
    private String showTime;

    /**
     * A plain int status with no range check in this class.
     */
    private int status;

    /**
     * An int rather than a boolean, not checked here; it reads 0 until set and is not kept in step
     * with praiseCount or topicPraiseList.
     */
    private int isPraise;

    /**
     * This total is kept apart from topicPraiseList, whose size need not match it; it reads 0
     * until set.
     */
    private int praiseCount;

    /**
     * This total is kept apart from topicCommentList, so adding or deleting a comment locally
     * needs both updated to stay consistent.
     */
    private int commentCount;

    private NewSocialMemberInfoBean memberInfo;

    private NewSocialThemeInfoBean themeInfo;

    /**
     * A single tag bean that stays null until it is set, so callers must check it before reading
     * its fields.
     */
    private NewSocialThemeTagBean tag;

    /**
     * The vote and activity beans are separate fields, and this class does not stop both from
     * being set or both from being null.
     */
    private NewSocialVoteInfoBean voteInfo;

    private NewSocialActivityBean activityInfo;

    private NewSocialBtnSkipBean btnSkip;

    /**
     * Comments are stored as given to the setter; the list may be null, and its size is
     * independent of commentCount.
     */
    private List<NewSocialTopicCommentBean> topicCommentList;

    /**
     * Praisers are stored as member beans; like the comment list, this may be null and is
     * independent of praiseCount.
     */
    private List<NewSocialMemberInfoBean> topicPraiseList;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public String getTopicDesc() {
        return topicDesc;
    }

    public void setTopicDesc(String topicDesc) {
        this.topicDesc = topicDesc;
    }

    public List<String> getTopicImage() {
        return topicImage;
    }

    public void setTopicImage(List<String> topicImage) {
        this.topicImage = topicImage;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public NewSocialMemberInfoBean getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(NewSocialMemberInfoBean memberInfo) {
        this.memberInfo = memberInfo;
    }

    public NewSocialThemeInfoBean getThemeInfo() {
        return themeInfo;
    }

    public void setThemeInfo(NewSocialThemeInfoBean themeInfo) {
        this.themeInfo = themeInfo;
    }

    public NewSocialThemeTagBean getTag() {
        return tag;
    }

    public void setTag(NewSocialThemeTagBean tag) {
        this.tag = tag;
    }

    public NewSocialVoteInfoBean getVoteInfo() {
        return voteInfo;
    }

    public void setVoteInfo(NewSocialVoteInfoBean voteInfo) {
        this.voteInfo = voteInfo;
    }

    public NewSocialActivityBean getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(NewSocialActivityBean activityInfo) {
        this.activityInfo = activityInfo;
    }

    public NewSocialBtnSkipBean getBtnSkip() {
        return btnSkip;
    }

    public void setBtnSkip(NewSocialBtnSkipBean btnSkip) {
        this.btnSkip = btnSkip;
    }

    public List<NewSocialTopicCommentBean> getTopicCommentList() {
        return topicCommentList;
    }

    public void setTopicCommentList(List<NewSocialTopicCommentBean> topicCommentList) {
        this.topicCommentList = topicCommentList;
    }

    public List<NewSocialMemberInfoBean> getTopicPraiseList() {
        return topicPraiseList;
    }

    public void setTopicPraiseList(List<NewSocialMemberInfoBean> topicPraiseList) {
        this.topicPraiseList = topicPraiseList;
    }
}
