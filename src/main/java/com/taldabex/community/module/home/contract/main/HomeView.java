package com.taldabex.community.module.home.contract.main;

import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeFloatingWindowBean;
import com.taldabex.community.business.home.bean.board.HomeSignInBean;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.List;

/**
 * What the home presenter shows: the search keyword, the top and the sorted boards, the sign-in
 * entry and the floating window of one home answer; the end of a refresh; a project change.
 */
public interface HomeView extends IBaseView {

    void showSearchKeyword(String searchKeyword);

    void showTopBoards(List<HomeBoardBaseBean> boards);

    void showBoards(List<HomeBoardBaseBean> boards);

    void showSignInEntry(HomeSignInBean signInBean);

    void showFloatingWindow(HomeFloatingWindowBean floatingWindow);

    void hideRefreshing();

    void changeProject();
}
