/*
 * Declares the view side of a group list screen: public, interest and discussion groups delivered
 * as NewSocialGroupInfoBean lists, along with the layouts and buttons around them. It also covers
 * an applicant count, loading state, toasts and a join result.
 */
package com.taldabex.community.business.newsocial.home.persenter;

import com.taldabex.community.business.newsocial.home.bean.NewSocialGroupInfoBean;

import java.util.List;

public interface IGroupImView {
    public void showPublicGroupLayout();

    public void hidePublicGroupLayout();

    public void showInterestGroupLayout();

    public void hideInterestGroupLayout();

    public void publicServiceData(List<NewSocialGroupInfoBean> group);

    public void interestServiceData(List<NewSocialGroupInfoBean> group);

    public void showTost(String msg);

    public void joinGroupSuc();

    /**
     * num is a plain count, and hideTopApplyNUm is the matching way to remove it.
     */
    public void showTopApplyNum(int num);

    public void hideTopApplyNUm();

    public void showLoading();

    public void hideLoading();

    public void showMoreInterestBtn();

    public void hideMoreInterestbtn();

    public void showDiscussionRemind();

    public void hideDiscussionRemind();

    public void discussionList(List<NewSocialGroupInfoBean> groupList);
}
