/*
 * MVP contract for the home page boards. The presenter loads a board tab by position, refreshes
 * the boards, and opens a web page from a title and URL with a caller-supplied Context. The view
 * receives board lists in four ways: as header boards, as a full list to show, as a list to append
 * and as a list to refresh. It also receives sign-in data and a floating window, toggles a loading
 * view, shows error and message texts, and is told of a project change.
 */
package com.taldabex.community.home.contract;

import android.content.Context;

import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeFloatingWindowBean;
import com.taldabex.community.business.home.bean.board.HomeSignInBean;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.List;

/**
 * HomeBoard contract
 */

public interface HomeBoardContract {

    interface HomeView extends IBaseView {
        void showHeadBoards(List<HomeBoardBaseBean> board);

        void showLoadingView();

        void hideLoadingView();

        void showError(String msg);

        void showMessage(String msg);

        void showBoards(List<HomeBoardBaseBean> board);

        void changeProject();

        void appendBoards(List<HomeBoardBaseBean> board);

        void refreshBoards(List<HomeBoardBaseBean> board);

        void showSignIn(HomeSignInBean signInBean);

        void showFloatingWindow(HomeFloatingWindowBean floatingWindowBean);

    }


    interface HomeBoardPresenter extends IBasePresenter {

        void loadBoardTab(int position);

        void refreshBoard();

        void jumpToWebPage(Context context, String title, String url);
    }
}
