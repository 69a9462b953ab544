/*
 * Fetches the members of a topic who enrolled in or liked it, picking the enroll or praise model
 * by the enum, with one callback for both. A refresh sends no cursor and replaces the view's list;
 * a load-more sends the cursor kept from the last success and appends. The empty view and the
 * end-of-list signal follow from the answer's list and its next-page flag.
 */
package com.taldabex.community.module.community.presenter;

import com.taldabex.community.business.community.bean.board.EnrolledMemberListBean;
import com.taldabex.community.business.community.bean.brief.BriefMember;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.business.community.model.EnrolledMemberListModel;
import com.taldabex.community.business.community.model.PraiseListModel;
import com.taldabex.community.module.community.contract.LikeContract;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

import java.util.List;

/**
 * Loads the liking or enrolled members of a topic; load-more continues from the server's cursor.
 */
public class LikePresenter extends BasePresenter<LikeContract.LikeView> {

    private int pageSize = 10;
    /**
     * Shared by both kinds of list and overwritten by every successful answer, so a load-more
     * right after switching between enroll and praise continues from the other list's cursor.
     */
    private Long cursorTime;
    private EnrolledMemberListModel enrollModel;
    private PraiseListModel praiseModel;

    public LikePresenter(LikeContract.LikeView view) {
        super(view);
        enrollModel = new EnrolledMemberListModel();
        praiseModel = new PraiseListModel();
        addModel(enrollModel);
        addModel(praiseModel);
    }

    public void refreshMembers(String topicId, CommunityEnums.EnrollOrPraise enrollOrPraise) {
        requestMembers(topicId, enrollOrPraise, null, true);
    }

    public void loadMoreMembers(String topicId, CommunityEnums.EnrollOrPraise enrollOrPraise) {
        requestMembers(topicId, enrollOrPraise, cursorTime, false);
    }

    private void requestMembers(String topicId, CommunityEnums.EnrollOrPraise enrollOrPraise, Long cursor, final boolean refresh) {
        if (!isViewAttached()) {
            return;
        }
        QDHttpParserCallback<EnrolledMemberListBean> callback = new QDHttpParserCallback<EnrolledMemberListBean>() {
            @Override
            public void onSuccess(QDResponse<EnrolledMemberListBean> response) {
                if (!isViewAttached() || !response.isSuccess()) {
                    return;
                }
                EnrolledMemberListBean data = response.getData();
                // With no data, a refresh shows the empty view, a load-more changes nothing, and
                // the cursor keeps its old value.
                if (data == null) {
                    if (refresh) {
                        mIView.showEmptyView();
                    }
                    return;
                }
                List<BriefMember> members = data.getList();
                boolean hasItems = members != null && members.size() > 0;
                // A refresh hands over the list even when it is null or empty; a load-more appends
                // only a non-empty page.
                if (refresh) {
                    mIView.showMembers(members);
                } else if (hasItems) {
                    mIView.appendMembers(members);
                }
                // Any items hide the empty view. An empty refresh shows it, while an empty
                // load-more leaves it alone.
                if (hasItems) {
                    mIView.hideEmptyView();
                } else if (refresh) {
                    mIView.showEmptyView();
                }
                cursorTime = data.getCursorTime();
                if (!refresh) {
                    // Only a load-more reports this. For example, haveNextPage false gives
                    // onLoadingChanged(true), meaning no further page.
                    mIView.onLoadingChanged(!data.getHaveNextPage());
                }
            }

            @Override
            public void onError(QDResponseError error, String errorMessage) {
                super.onError(error, errorMessage);
                if (isViewAttached()) {
                    // Any error, on a refresh or a load-more alike, goes to onRefreshFailed.
                    mIView.onRefreshFailed();
                }
            }
        };
        if (enrollOrPraise == CommunityEnums.EnrollOrPraise.ENROLL) {
            enrollModel.resetGetEnrollMemberList(topicId, pageSize, cursor);
            enrollModel.request(callback);
        } else {
            praiseModel.resetGetPraiseList(topicId, pageSize, cursor);
            praiseModel.request(callback);
        }
    }
}
