/*
 * Keeps the comment list and comment count for one topic and pages through the comments with a
 * server cursor time. loadComments resets the cursor and the next-page flag, then fetches;
 * refreshComments fetches with whatever cursor is current. Adding or deleting a comment edits the
 * kept list and count on the device without a request and tells the view to redraw. The view
 * always receives this same list instance.
 */
package com.taldabex.community.module.community.presenter;

import com.taldabex.community.business.community.bean.TopicCommentListBean;
import com.taldabex.community.business.community.bean.brief.TopicComment;
import com.taldabex.community.business.community.model.CommentListModel;
import com.taldabex.community.contract.TopicCommentContract;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class TopicCommentPresenter extends BasePresenter<TopicCommentContract.TopicCommentView> implements TopicCommentContract.TopicCommentPresenter {

    /**
     * Shared with the view through updateView; addComment and deleteComment change it in place and
     * then call notifyList.
     */
    private List<TopicComment> comments;
    private String topicId;
    /**
     * Starts from the count passed in by the caller, not from the server, and changes only through
     * addComment and deleteComment.
     */
    private int commentCount = 0;
    private CommentListModel topicCommentModel;
    /**
     * Null means the next fetch is the first page and replaces the list; otherwise it is the
     * cursor returned by the last successful page.
     */
    private Long cursorTime;
    /**
     * Starts as false, so a fetch before loadComments sends no request and only reports that there
     * is no more data.
     */
    private boolean hasNextPage;
    private Integer pageSize = 10;

    public TopicCommentPresenter(TopicCommentContract.TopicCommentView mIView, String topicId, int commentCount) {
        super(mIView);
        this.topicId = topicId;
        this.commentCount = commentCount;
        this.topicCommentModel = new CommentListModel();
        addModel(topicCommentModel);
        comments = new ArrayList<>();
    }

    private void fetchComments() {
        if (hasNextPage) {
            topicCommentModel.resetCommentsByPaging(topicId, cursorTime, pageSize);
            topicCommentModel.request(new QDHttpParserCallback<TopicCommentListBean>() {

                @Override
                public void onAfter(QDResponse response, Exception e) {
                    super.onAfter(response, e);
                    if (isViewAttached()) {
                        mIView.stopRefresh();
                    }
                }

                @Override
                public void onSuccess(QDResponse<TopicCommentListBean> response) {
                    if (isViewAttached() && response.isSuccess()) {
                        // A null cursor marks a first page, so old entries are dropped before the
                        // new ones are appended.
                        if (null == cursorTime) {
                            comments.clear();
                        }
                        comments.addAll(response.getData().getList());
                        mIView.updateView(comments);
                        //更新下次请求时的cursorTime
                        cursorTime = response.getData().getCursorTime();
                        hasNextPage = response.getData().isHaveNextPage();
                        if (hasNextPage) {
                            mIView.setListMoreData(false);
                        } else {
                            mIView.setListMoreData(true);
                        }
                    }
                }
            });
        } else {
            // With no next page, no request is made and the view is told again that the list has
            // ended.
            mIView.setListMoreData(true);
        }
    }


    @Override
    public void addComment(TopicComment comment) {
        // A new comment is inserted at index 0, at the top, without a reload.
        comments.add(0, comment);
        commentCount++;
        if (isViewAttached()) {
            mIView.notifyList();
            mIView.setCommentCount(commentCount);
        }
    }


    @Override
    public void refreshComments() {
        fetchComments();
    }

    @Override
    public void deleteComment(TopicComment comment) {
        // The count drops even when the comment is not in the list, so it can fall below the
        // number of items shown.
        if (comments.contains(comment)) {
            comments.remove(comment);
        }
        commentCount--;
        if (isViewAttached()) {
            mIView.notifyList();
            mIView.setCommentCount(commentCount);
        }
    }

    @Override
    public void loadComments() {
        // Resetting both values makes fetchComments request the first page and replace the list.
        cursorTime = null;
        hasNextPage = true;
        fetchComments();
    }

}
