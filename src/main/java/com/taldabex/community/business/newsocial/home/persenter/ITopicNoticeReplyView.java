/*
 * Declares a paged reply-notice list view: loading and empty states, two delivery methods for
 * NewSocialNoticeReplyBean lists, paging signals and toasts.
 */
package com.taldabex.community.business.newsocial.home.persenter;

import com.taldabex.community.business.newsocial.home.bean.NewSocialNoticeReplyBean;

import java.util.List;

public interface ITopicNoticeReplyView {
    public void hideLoading();

    public void showLoading();

    public void showEmpty();

    public void moreServiceDate(List<NewSocialNoticeReplyBean> replyBeanList);

    public void fristServiceDate(List<NewSocialNoticeReplyBean> replyBeanList);

    public void setNoMoreDate();

    public void updatePageNo();

    public void showTost(String msg);
}
