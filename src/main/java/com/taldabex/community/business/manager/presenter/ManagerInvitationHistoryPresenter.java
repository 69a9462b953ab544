/*
 * Loads the current member's invitation history page by page for the contract's view and keeps the
 * accumulated list itself. getInvitationHistoryList either restarts at page 1 or continues from
 * pageNo, taking the member and project ids from UserInfoUtil. On success it either replaces or
 * extends visitorHistoryList and then tells the view. pageNo, the list and requestSeq are shared
 * across calls. Every view call is skipped once the view is detached.
 */
package com.taldabex.community.business.manager.presenter;

import android.content.Context;

import com.taldabex.community.business.manager.bean.ManagerInvitationBean;
import com.taldabex.community.business.manager.contract.ManagerInvitationHistoryContract;
import com.taldabex.community.business.manager.model.ManagerModel;
import com.taldabex.community.framework.model.QDBaseModelListParser;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.model.BaseModelCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;
import com.selvevio.sdk.utils.NumUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * desc ## 邀请记录presenter
 */
public class ManagerInvitationHistoryPresenter extends BasePresenter<ManagerInvitationHistoryContract.IView> implements ManagerInvitationHistoryContract.IPresenter {

    private ManagerModel managerModel;
    private List<ManagerInvitationBean> visitorHistoryList = new ArrayList<>();
    /**
     * The next page to request. It is reset to 1 on a refresh and advanced only after a successful
     * response that NumUtil.hasMoreData does not mark as the last page.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Counts list requests so that only the response of the latest one updates the list and pageNo.
     */
    private int requestSeq = 0;

    public ManagerInvitationHistoryPresenter(Context mContext, ManagerInvitationHistoryContract.IView mIView) {
        super(mIView);
        managerModel = new ManagerModel(mContext);
    }

    @Override
    public void getInvitationHistoryList(final boolean isShowLoading, final boolean isLoadMore) {
        if (!isLoadMore) {
            pageNo = 1;
        }
        // Example: a refresh issued while a load-more is in flight gets seq 2, so the older
        // response with seq 1 only hides the loading and refresh indicators and is otherwise
        // dropped.
        final int seq = ++requestSeq;
        String memberID = UserInfoUtil.getMemberId();
        String projectID = UserInfoUtil.getProjectID();
        managerModel.getQueryInvitation(memberID, projectID, pageNo, pageSize, new BaseModelCallback<QDBaseModelListParser<ManagerInvitationBean>>() {
            @Override
            public void onStartCallBack() {
                if (isViewAttached() && isShowLoading) {
                    mIView.showLoading();
                }
            }

            @Override
            public void onSuccessCallBack(QDBaseModelListParser<ManagerInvitationBean> propertyOwerIncomePage) {
                if (isViewAttached()) {
                    if (isShowLoading) {
                        mIView.hideLoading();
                    }
                    mIView.stopRefresh();
                    if (seq != requestSeq) {
                        return;
                    }
                    // pageNo is read when the response arrives, not when the request was sent.
                    // Page 1 replaces the list and calls updateView; later pages append to that
                    // list and call only notifyList.
                    if (pageNo == 1) {
                        visitorHistoryList.clear();
                        visitorHistoryList.addAll(propertyOwerIncomePage.getList());
                        mIView.updateView(visitorHistoryList);
                    } else {
                        visitorHistoryList.addAll(propertyOwerIncomePage.getList());
                        mIView.notifyList();
                    }
                    if (NumUtil.hasMoreData(pageNo, pageSize, propertyOwerIncomePage.getTotalCount())) {
                        pageNo++;
                    } else {
                        mIView.noMoreData();
                    }
                }
            }

            @Override
            public void onFailCallBack(String message) {
                // Failures leave pageNo and the list unchanged, so the next load-more requests the
                // same page again.
                if (isViewAttached()) {
                    if (isShowLoading) {
                        mIView.hideLoading();
                    }
                    mIView.stopRefresh();
                    mIView.showToast(message);
                }
            }
        });
    }
}
