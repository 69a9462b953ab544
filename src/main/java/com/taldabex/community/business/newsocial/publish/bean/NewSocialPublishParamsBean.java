/*
 * Collects what the publish page fills in for a new topic and, before submission, stamps in the
 * current account, member and project ids. Call the set*Params method that matches the chosen
 * topic type: each reads UserInfoUtil at call time and nulls the parameter bean that type does not
 * use, but none of them checks or sets topicType. The clearing cannot be undone, so if the type
 * changes after setNormalParams, the vote or activity bean must be set again.
 */
package com.taldabex.community.business.newsocial.publish.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.taldabex.community.business.newsocial.publish.enums.NewSocialTopicTypeEnum;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;

import java.util.List;

/**
 * 说明 ： 发帖参数：发布页填写的主题、标签、类型、标题、内容、图片、投票与报名信息；
 * 提交前按类型（set*Params）带上当前用户与项目，并清掉该类型用不到的参数。
 */
public class NewSocialPublishParamsBean extends BaseBean {

    /**
     * These three ids have no setters and stay null until one of the set*Params methods runs.
     */
    private String accountId;
    private String memberId;
    private String projectId;
    private String themeId;
    private String tagId;
    private NewSocialTopicTypeEnum topicType;
    private String topicTitle;
    private String topicContent;
    private List<String> imgFilePaths;     //本地待上传的图片
    private List<String> topicImageList;   //上传后的图片地址
    /**
     * A vote or enroll set*Params call keeps only the bean for that type, and setNormalParams
     * drops both.
     */
    private NewSocialBriefVoteBean voteParamsBean;
    private NewSocialBriefActivityBean activityParamsBean;

    /** 普通帖：没有投票和报名。 */
    public void setNormalParams() {
        setUserParams();
        voteParamsBean = null;
        activityParamsBean = null;
    }

    /** 投票帖：没有报名。 */
    public void setVoteParams() {
        setUserParams();
        activityParamsBean = null;
    }

    /** 报名帖：没有投票。 */
    public void setEnrollParams() {
        setUserParams();
        voteParamsBean = null;
    }

    /**
     * The shared first step of all three set*Params methods, so switching users between calls
     * changes the ids that are sent.
     */
    private void setUserParams() {
        accountId = UserInfoUtil.getAccountID();
        memberId = UserInfoUtil.getMemberId();
        projectId = UserInfoUtil.getProjectID();
    }

    /** 有本地图片时先上传。 */
    public boolean isNeedUpLoadImage() {
        // False for null or empty paths, so a topic with no local images skips the upload; a
        // single path is enough to make it true.
        return imgFilePaths != null && !imgFilePaths.isEmpty();
    }

    public String getAccountId() {
        return accountId;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public NewSocialTopicTypeEnum getTopicType() {
        return topicType;
    }

    public void setTopicType(NewSocialTopicTypeEnum topicType) {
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

    public List<String> getImgFilePaths() {
        return imgFilePaths;
    }

    public void setImgFilePaths(List<String> imgFilePaths) {
        this.imgFilePaths = imgFilePaths;
    }

    public List<String> getTopicImageList() {
        return topicImageList;
    }

    public void setTopicImageList(List<String> topicImageList) {
        this.topicImageList = topicImageList;
    }

    public NewSocialBriefVoteBean getVoteParamsBean() {
        return voteParamsBean;
    }

    public void setVoteParamsBean(NewSocialBriefVoteBean voteParamsBean) {
        this.voteParamsBean = voteParamsBean;
    }

    public NewSocialBriefActivityBean getActivityParamsBean() {
        return activityParamsBean;
    }

    public void setActivityParamsBean(NewSocialBriefActivityBean activityParamsBean) {
        this.activityParamsBean = activityParamsBean;
    }
}
