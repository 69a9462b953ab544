/*
 * Groups three group lists for the IM list (official, custom discussion and interest), a pending
 * join-request count and a flag for further interest groups. Each list is stored and returned by
 * reference, with no copying or null replacement.
 */
package com.taldabex.community.business.newsocial.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * 描述: 新世界-IM列表
 */
public class NewSocialGroupImBean extends BaseBean{
    /**
     * The int defaults to 0 when unset, which reads the same as having no pending requests.
     */
    private int applyCount;//申请入群数量,需要展示到界面上
    private List<NewSocialGroupInfoBean> publicGroupList;//官方互动组
    private List<NewSocialGroupInfoBean> discussionList;//自定义讨论组
    private List<NewSocialGroupInfoBean> interestGroupList;//兴趣组
    /**
     * Not computed from interestGroupList; a caller sets it, and it reads false until then.
     */
    private boolean containMoreInterList;//是否有更多的兴趣组

    public int getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public List<NewSocialGroupInfoBean> getPublicGroupList() {
        return publicGroupList;
    }

    public void setPublicGroupList(List<NewSocialGroupInfoBean> publicGroupList) {
        this.publicGroupList = publicGroupList;
    }

    public List<NewSocialGroupInfoBean> getDiscussionList() {
        return discussionList;
    }

    public void setDiscussionList(List<NewSocialGroupInfoBean> discussionList) {
        this.discussionList = discussionList;
    }

    public List<NewSocialGroupInfoBean> getInterestGroupList() {
        return interestGroupList;
    }

    public void setInterestGroupList(List<NewSocialGroupInfoBean> interestGroupList) {
        this.interestGroupList = interestGroupList;
    }

    /**
     * Boolean getter uses the is-prefix form, so bean tools map it to the property name
     * containMoreInterList.
     */
    public boolean isContainMoreInterList() {
        return containMoreInterList;
    }

    public void setContainMoreInterList(boolean containMoreInterList) {
        this.containMoreInterList = containMoreInterList;
    }
}
