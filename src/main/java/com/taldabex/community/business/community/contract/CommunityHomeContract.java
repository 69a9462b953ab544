/*
 * Pairs a view and a presenter for the community home. The presenter side declares only loadData,
 * while the view takes one call per part of CommunityHomeBean, plus calls for the empty state and
 * the no-more flag.
 */
package com.taldabex.community.business.community.contract;

import com.taldabex.community.business.community.bean.board.ActivityBoard;
import com.taldabex.community.business.community.bean.board.BannerBoard;
import com.taldabex.community.business.community.bean.board.ChoicenessBoard;
import com.taldabex.community.business.community.bean.board.GroupChatBoard;
import com.taldabex.community.business.community.bean.board.InteractBoard;
import com.taldabex.community.business.community.bean.board.NewsBoard;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.List;

/**
 * The community home: one request gives the banners and the boards, each shown in its own part of
 * the page.
 */
public interface CommunityHomeContract {

    interface CommunityHomeView extends IBaseView {

        void setNoMore(boolean noMore);

        /**
         * Takes a list, while every other show method takes a single board.
         */
        void showBanners(List<BannerBoard> banners);

        void showNews(NewsBoard newsBoard);

        void showGroupChat(GroupChatBoard groupChatBoard);

        void showInteract(InteractBoard interactBoard);

        void showActivity(ActivityBoard activityBoard);

        void showChoiceness(ChoicenessBoard choice);

        void showEmptyView();

        void hideEmptyView();
    }

    /**
     * Extends IBasePresenter with loadData alone, so the home has a single declared entry point
     * for fetching.
     */
    interface CommunityHomePresenter extends IBasePresenter {
        void loadData();
    }
}
