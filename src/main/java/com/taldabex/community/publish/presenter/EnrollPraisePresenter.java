/*
 * Loads a paged member list for one id from one of two sources chosen by
 * CommunityEnums.EnrollOrPraise: ENROLL goes through EnrolledMemberListModel and PARISE through
 * PraiseListModel. Both sources are parsed as EnrolledMemberListBean and handled by the same pair
 * of callbacks. A first page is requested with a null cursor through RefreshCallback, which
 * replaces the view's list; later pages send the stored cursorTime through LoadMoreCallback, which
 * appends. cursorTime is shared by both sources and is rewritten by each successful, non-null
 * page, so loadMoreMembers continues correctly only after submitEnrollOrPraise has succeeded for
 * the same id and source.
 */
package com.taldabex.community.publish.presenter;

import com.taldabex.community.business.community.bean.board.EnrolledMemberListBean;
import com.taldabex.community.business.community.bean.brief.BriefMember;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.business.community.model.EnrolledMemberListModel;
import com.taldabex.community.business.community.model.PraiseListModel;
import com.taldabex.community.contract.MemberListContract;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

import java.util.List;

public class EnrollPraisePresenter extends BasePresenter<MemberListContract.MemberListView> implements MemberListContract.MemberListPresenter {

    /**
     * Sent as the page size for both sources, on first and later pages alike.
     */
    private Integer pageSize = 10;//列表分页大小
    /**
     * Cursor from the last page that came back; null until a first page succeeds, so a load-more
     * sent before any refresh carries a null cursor, as a first page does.
     */
    private Long cursorTime;
    private EnrolledMemberListModel enrollModel;
    private PraiseListModel praiseModel;

    public EnrollPraisePresenter(MemberListContract.MemberListView view) {
        super(view);
        enrollModel = new EnrolledMemberListModel();
        praiseModel = new PraiseListModel();
        addModel(enrollModel);
        addModel(praiseModel);
    }

    @Override
    public void submitEnrollOrPraise(String id, CommunityEnums.EnrollOrPraise enrollOrPraise) {
        if (mIView == null) {
            return;
        }
        // A value other than ENROLL or PARISE matches no case and sends nothing; a null value
        // makes the switch throw NullPointerException.
        switch (enrollOrPraise) {
            case ENROLL:
                // The cursor is null here, unlike loadMoreMembers. The custom error flag is set on
                // every call, true here and false for load-more, because each model is reused by
                // both paths.
                enrollModel.resetGetEnrollMemberList(id, pageSize, null);
                enrollModel.Settings().setCustomError(true);
                enrollModel.request(new RefreshCallback());
                break;
            case PARISE:
                praiseModel.resetGetPraiseList(id, pageSize, null);
                praiseModel.Settings().setCustomError(true);
                praiseModel.request(new RefreshCallback());
                break;
        }
    }

    @Override
    public void loadMoreMembers(String id, CommunityEnums.EnrollOrPraise enrollOrPraise) {
        if (mIView == null) {
            return;
        }
        switch (enrollOrPraise) {
            case ENROLL:
                // Reuses the same model with the stored cursorTime, so the settings call below has
                // to run each time to undo the flag set by a refresh.
                enrollModel.resetGetEnrollMemberList(id, pageSize, cursorTime);
                enrollModel.Settings().setCustomError(false);
                enrollModel.request(new LoadMoreCallback());
                break;
            case PARISE:
                praiseModel.resetGetPraiseList(id, pageSize, cursorTime);
                praiseModel.Settings().setCustomError(false);
                praiseModel.request(new LoadMoreCallback());
                break;
        }
    }

    /**
     * Handles a first page: members replace the view's list, a missing or empty list shows the
     * empty view, and a transport error also shows the empty view.
     */
    private class RefreshCallback extends QDHttpParserCallback<EnrolledMemberListBean> {

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            mIView.setRefreshing();
        }

        @Override
        public void onSuccess(QDResponse<EnrolledMemberListBean> response) {
            // When isSuccess() is false, neither the view's list nor cursorTime changes; only
            // onAfter ends the refresh indicator.
            if (response.isSuccess()) {
                EnrolledMemberListBean data = response.getData();
                if (data != null) {
                    List<BriefMember> memberList = data.getList();
                    // A non-null but empty list counts as empty. cursorTime and the no-more flag
                    // are still updated, so a refresh that returns no members while haveNextPage
                    // is true leaves load-more enabled.
                    if (memberList != null && memberList.size() > 0) {
                        mIView.setMemberListFirst(memberList);
                        mIView.hideEmptyView();
                    } else {
                        //empty view
                        mIView.showEmptyView();
                    }
                    cursorTime = data.getCursorTime();
                    // setNoMore receives the inverse of haveNextPage: true when the response
                    // reports no further page.
                    if (response.getData().getHaveNextPage()) {
                        mIView.setNoMore(false);
                    } else {
                        mIView.setNoMore(true);
                    }
                } else {
                    mIView.showEmptyView();
                }
            }
        }

        @Override
        public void onError(QDResponseError error, String errorMessage) {
            super.onError(error, errorMessage);
            mIView.showEmptyView();
        }

        @Override
        public void onAfter(QDResponse response, Exception e) {
            super.onAfter(response, e);
            // Runs after success and after error; setRefreshComplete is called only while
            // isViewAttached() reports true.
            if (isViewAttached()) {
                mIView.setRefreshComplete();
            }
        }
    }

    /**
     * Handles a later page: members are appended with setMemberListMore. An empty page leaves the
     * current list and empty-view state as they are instead of showing the empty view, and no
     * onError override exists here.
     */
    private class LoadMoreCallback extends QDHttpParserCallback<EnrolledMemberListBean> {

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            mIView.setRefreshing();
        }

        @Override
        public void onSuccess(QDResponse<EnrolledMemberListBean> response) {
            if (response.isSuccess()) {
                EnrolledMemberListBean data = response.getData();
                if (data != null) {
                    List<BriefMember> memberList = data.getList();
                    if (memberList != null && memberList.size() > 0) {
                        mIView.hideEmptyView();
                        mIView.setMemberListMore(memberList);
                    }

                    // Updated even when the page is empty, so the next load-more carries the
                    // cursor this response returned.
                    cursorTime = data.getCursorTime();
                    //--判断是否还有更多
                    if (!data.getHaveNextPage()) {
                        mIView.setNoMore(true);
                    } else {
                        mIView.setNoMore(false);
                    }
                }
            }
        }

        @Override
        public void onAfter(QDResponse response, Exception e) {
            super.onAfter(response, e);
            if (isViewAttached()) {
                mIView.setRefreshComplete();
            }
        }
    }
}
