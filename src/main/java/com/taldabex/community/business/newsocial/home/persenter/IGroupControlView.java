/*
 * Declares what a group management screen must offer its presenter: toasts, a loading indicator,
 * and showing or hiding the member, apply and notice-and-code sections. It also covers member and
 * apply counts, member and apply lists, paging signals, a receive status, a refresh request and a
 * quit-group result.
 */
package com.taldabex.community.business.newsocial.home.persenter;

import com.taldabex.community.business.newsocial.home.bean.NewSocialGroupApplyListBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialGroupMemberBeanList;

import java.util.List;

public interface IGroupControlView {
    public void showTost(String msg);

    public void hideMemberLayout();

    public void showMemberLayout();

    public void setNoMoreDate();

    public void updatePageNo();

    public void fristServiceDate(List<NewSocialGroupMemberBeanList> memberBeanList);

    public void moreServiceDate(List<NewSocialGroupMemberBeanList> memberBeanList);

    public void hideApplyLayout();

    public void showApplyLayout();

    public void applyListDate(List<NewSocialGroupApplyListBean> beanList);

    public void showLoading();

    public void hideLoading();

    public void setMemberNum(int numMember);

    public void setApplyNum(int numApply);

    public void showNoticeAndCode();

    public void hideNoticeAndCode();

    /**
     * status is a bare int whose values are set by the caller.
     */
    public void changeReceiveStatus(int status);

    public void refreshDate();

    public void quitGroupSuc();
}
