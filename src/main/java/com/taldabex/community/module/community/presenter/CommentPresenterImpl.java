/*
 * Pages through a topic's comments by a server cursor and keeps one list and one count for the
 * view. A fetch replaces the list on a first page and appends otherwise, then stores the next
 * cursor and the next-page flag. refresh clears the cursor, and loadMore fetches only while a next
 * page exists. Local adds and deletes change the list and count without a request.
 */
package com.taldabex.community.module.community.presenter;

import com.taldabex.community.business.community.bean.TopicCommentListBean;
import com.taldabex.community.business.community.bean.brief.TopicComment;
import com.taldabex.community.business.community.model.CommentListModel;
import com.taldabex.community.module.community.contract.CommentContract;
import com.taldabex.community.module.community.contract.ResumeSmsCallback;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a topic's comments page by page and keeps the shown list and count in step with comments
 * added or deleted here.
 */
public class CommentPresenterImpl extends BasePresenter<CommentContract.CommentPageView> implements ResumeSmsCallback.CommentPresenter {

    /**
     * Handed to updateView and changed in place by addComment and deleteComment, so after those
     * the view is told with notifyList rather than given a new list.
     */
    private List<TopicComment> comments = new ArrayList<>();
    private String topicId;
    private int commentCount;
    private CommentListModel commentListModel;
    /**
     * Null means the next fetch is a first page; each successful answer sets it to the server's
     * cursor.
     */
    private Long cursorTime;
    private boolean hasNextPage = true;
    /**
     * Set in onBefore and cleared in onAfter, so onRefreshLayoutReady can show a request already
     * in flight.
     */
    private boolean loading;
    private int pageSize = 10;

    public CommentPresenterImpl(CommentContract.CommentPageView view, String topicId, int commentCount) {
        super(view);
        this.topicId = topicId;
        this.commentCount = commentCount;
        commentListModel = new CommentListModel();
        addModel(commentListModel);
    }

    private void fetchComments() {
        // Read before the request, because onSuccess overwrites cursorTime. If an answer's cursor
        // is null, the next loadMore is again treated as a first page and clears the list.
        final boolean firstPage = cursorTime == null;
        commentListModel.resetCommentsByPaging(topicId, cursorTime, pageSize);
        commentListModel.request(new QDHttpParserCallback<TopicCommentListBean>() {

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                loading = true;
            }

            @Override
            public void onSuccess(QDResponse<TopicCommentListBean> response) {
                // A failed answer, or one without data, leaves the list, cursor and next-page flag
                // as they were.
                if (isViewAttached() && response.isSuccess() && response.getData() != null) {
                    if (firstPage) {
                        comments.clear();
                    }
                    if (response.getData().getList() != null) {
                        comments.addAll(response.getData().getList());
                    }
                    cursorTime = response.getData().getCursorTime();
                    hasNextPage = response.getData().isHaveNextPage();
                    mIView.updateView(comments);
                }
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                super.onAfter(response, e);
                loading = false;
                if (isViewAttached()) {
                    mIView.setRefreshing(false);
                    mIView.stopRefresh();
                }
            }
        });
    }

    @Override
    public void refresh() {
        cursorTime = null;
        hasNextPage = true;
        fetchComments();
    }

    @Override
    public void loadMore() {
        if (hasNextPage) {
            fetchComments();
        } else if (isViewAttached()) {
            mIView.stopRefresh();
        }
    }

    @Override
    public void loadComments() {
        refresh();
    }

    @Override
    public void onRefreshLayoutReady() {
        if (isViewAttached()) {
            mIView.setRefreshing(loading);
        }
    }

    @Override
    public void addComment(TopicComment comment) {
        // Newest first: the comment goes to the top and the count rises by one, with no request
        // sent from here.
        comments.add(0, comment);
        commentCount++;
        if (isViewAttached()) {
            mIView.notifyList();
            mIView.updateCommentCount(commentCount);
        }
    }

    @Override
    public void deleteComment(TopicComment comment) {
        // remove matches by equals. The count drops only when a comment was actually removed, but
        // the view is told either way.
        if (comments.remove(comment)) {
            commentCount--;
        }
        if (isViewAttached()) {
            mIView.notifyList();
            mIView.updateCommentCount(commentCount);
        }
    }
}
