/*
 * Loads the current member's invitations for the current project page by page and keeps the
 * accumulated list in this presenter. A refresh resets to page 1 and replaces the list, while load
 * more requests the stored page and appends. After each successful page the counter advances only
 * if more data remains, and the view is told whether the list is complete.
 */
package com.taldabex.community.manager.presenter;

import android.content.Context;

import com.taldabex.community.business.manager.bean.ManagerInvitationBean;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.manager.contract.ManagerInvitationListContract;
import com.taldabex.community.manager.request.InvitationListModel;
import com.taldabex.community.manager.request.ManagerRepository;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;
import com.selvevio.sdk.util.PageUtil;

import java.util.ArrayList;
import java.util.List;

public class InvitationListPresenter extends BasePresenter<ManagerInvitationListContract.InvitationListView> implements ManagerInvitationListContract.InvitationListPresenter {
    private ManagerRepository repository;
    /**
     * Owned here and passed to the view in updateView. Later pages are appended to this same
     * instance before notifyList, which takes no list.
     */
    private List<ManagerInvitationBean> invitations = new ArrayList<>();
    /**
     * Next page to request. It starts at 1 and rises after a page only when PageUtil.hasMore
     * reports more results.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    public InvitationListPresenter(Context context, ManagerInvitationListContract.InvitationListView view) {
        super(view);

        repository = new ManagerRepository(context);
    }


    @Override
    public void loadInvitations(final boolean showLoading, final boolean loadMore) {
        if (!loadMore) {
            // Example: refreshing after two pages were loaded sets this to 1, so the list is
            // cleared and refilled instead of page 3 being appended.
            pageNo = 1;
        }

        String memberId = UserCache.getMemberIdString();
        String projectId = UserCache.getProjectId2();

        // A new model is built per call, while paging state lives in this presenter's fields.
        InvitationListModel listModel = new InvitationListModel();
        listModel.resetParams(memberId, projectId, pageNo, pageSize);
        listModel.Settings().setCustomError(true);
        listModel.request(new QDHttpParserCallback<List<ManagerInvitationBean>>() {
            @Override
            public void onBefore(BaseRequest request) {
                if (isViewAttached()) {
                    if (showLoading) {
                        mIView.showLoading();
                    }
                }
            }

            @Override
            public void onError(QDResponseError error, String errorMsg) {
                if (isViewAttached()) {
                    // hideLoading is called only when this call asked for showLoading.
                    if (showLoading) {
                        mIView.hideLoading();
                    }
                    mIView.stopRefresh();
                    mIView.showToast(errorMsg);
                }
            }

            @Override
            public void onSuccess(QDResponse<List<ManagerInvitationBean>> response) {
                if (isViewAttached()) {
                    if (response.isSuccess()) {
                        if (showLoading) {
                            mIView.hideLoading();
                        }
                        mIView.stopRefresh();
                        // Page 1 replaces the list contents; any other page appends.
                        if (pageNo == 1) {
                            invitations.clear();
                            invitations.addAll(response.getData());
                            mIView.updateView(invitations);
                        } else {
                            invitations.addAll(response.getData());
                            mIView.notifyList();
                        }
                        // setListMoreData gets true when no pages remain, the reverse of hasMore.
                        if (PageUtil.hasMore(pageNo, pageSize, response.getTotal())) {
                            pageNo++;
                            mIView.setListMoreData(false);
                        } else {
                            mIView.setListMoreData(true);
                        }
                    }
                }
            }
        });
    }
}
