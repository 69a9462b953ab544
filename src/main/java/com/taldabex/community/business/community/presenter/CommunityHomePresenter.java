/*
 * Drives the community home screen. loadData shows the loading state, asks the home model for the
 * home data, and on reply either fills the view board by board or falls back to the empty page.
 * The model is created once and registered with the base presenter through addModel. Each callback
 * checks that the view is still attached before touching it, since the reply can come after the
 * view has gone.
 */
package com.taldabex.community.business.community.presenter;

import com.taldabex.community.business.community.bean.board.CommunityHomeBean;
import com.taldabex.community.business.community.contract.CommunityHomeContract;
import com.taldabex.community.business.community.model.CommunityHomeModel;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

/**
 * Loads the community home and hands each board that came to the view; with no data the view
 * shows its empty page.
 */
public class CommunityHomePresenter extends BasePresenter<CommunityHomeContract.CommunityHomeView>
        implements CommunityHomeContract.CommunityHomePresenter {

    private CommunityHomeModel homeModel;

    public CommunityHomePresenter(CommunityHomeContract.CommunityHomeView view) {
        super(view);
        homeModel = new CommunityHomeModel();
        addModel(homeModel);
    }

    @Override
    public void loadData() {
        if (isViewAttached()) {
            mIView.showLoading();
        }
        homeModel.request(new QDHttpParserCallback<CommunityHomeBean>() {
            @Override
            public void onSuccess(QDResponse<CommunityHomeBean> response) {
                if (!isViewAttached()) {
                    return;
                }
                mIView.hideLoading();
                CommunityHomeBean home = response.getData();
                // A reply that is not marked successful, or one with no data, is handled like an
                // error: the empty page is shown and nothing else.
                if (!response.isSuccess() || home == null) {
                    mIView.showEmptyView();
                    return;
                }
                mIView.hideEmptyView();
                // Banners are passed on even when their list is null. Only a missing board is
                // skipped, so each board that is present is shown and the rest are left alone.
                mIView.showBanners(home.getBannerList());
                if (home.getNewsBoard() != null) {
                    mIView.showNews(home.getNewsBoard());
                }
                if (home.getGroupChatBoard() != null) {
                    mIView.showGroupChat(home.getGroupChatBoard());
                }
                if (home.getInteractBoard() != null) {
                    mIView.showInteract(home.getInteractBoard());
                }
                if (home.getActivityBoard() != null) {
                    mIView.showActivity(home.getActivityBoard());
                }
                if (home.getChoicenessBoard() != null) {
                    mIView.showChoiceness(home.getChoicenessBoard());
                }
                // The home data comes in a single response, so the view is told there is no more
                // to load.
                mIView.setNoMore(true);
            }

            @Override
            public void onError(QDResponseError error, String msg) {
                // The base callback's error handling still runs before the view is reset.
                super.onError(error, msg);
                if (isViewAttached()) {
                    mIView.hideLoading();
                    mIView.showEmptyView();
                }
            }
        });
    }
}
