package com.taldabex.community.module.community.contract;

import com.taldabex.community.business.community.bean.brief.TopicComment;

/**
 * Comment page of a post or an activity detail: the comment list, plus replying to a comment and
 * a refresh layout that the host hands in later.
 */
public interface ResumeSmsCallback {

    interface CommentPageView extends CommentContract.CommentPageView {

        void replyToComment(TopicComment comment);
    }

    interface CommentPresenter extends CommentContract.CommentPresenter {

        void loadComments();

        void onRefreshLayoutReady();
    }
}
