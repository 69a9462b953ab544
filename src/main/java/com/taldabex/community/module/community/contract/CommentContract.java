/*
 * Pairs a view that shows the list, its count and its refresh state with a presenter that
 * refreshes, pages on, and adds or removes single comments.
 */
package com.taldabex.community.module.community.contract;

import com.taldabex.community.business.community.bean.brief.TopicComment;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.List;

/**
 * Comment list of a topic, paged by the server's cursor.
 */
public interface CommentContract {

    interface CommentPageView extends IBaseView {

        void setRefreshing(boolean refreshing);

        void stopRefresh();

        /**
         * In CommentPresenterImpl, updateView gets the whole list after a page arrives, while
         * notifyList follows an in-place add or delete.
         */
        void updateView(List<TopicComment> comments);

        void notifyList();

        void updateCommentCount(int count);
    }

    interface CommentPresenter extends IBasePresenter {

        void refresh();

        void loadMore();

        void addComment(TopicComment comment);

        void deleteComment(TopicComment comment);
    }
}
