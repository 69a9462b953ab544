/*
 * Comment contract implemented by CommentListFragment. Its view, an IQDListBaseView of
 * TopicComment, also takes a has-more flag and a comment count. Its presenter loads, refreshes,
 * adds and deletes comments.
 */
package com.taldabex.community.contract;

import com.taldabex.community.business.community.bean.brief.TopicComment;
import com.taldabex.community.framework.presenter.IQDListBaseView;
import com.selvevio.sdk.framework.presenter.IBasePresenter;

public interface TopicCommentContract {

    interface TopicCommentView extends IQDListBaseView<TopicComment> {
        void setListMoreData(boolean hasMore);

        void setCommentCount(int i);
    }

    interface TopicCommentPresenter extends IBasePresenter {
        void addComment(TopicComment comment);

        void refreshComments();

        void deleteComment(TopicComment commentBean);

        void loadComments();
    }
}
