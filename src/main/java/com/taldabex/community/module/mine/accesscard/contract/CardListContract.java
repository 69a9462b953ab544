/*
 * Contract for a paged access card list. The presenter loads pages, reloads or refreshes, and
 * handles a chosen card. The view shows results, an empty state or a failure. showCards and
 * failLoad both take isLoadMore, so the view can tell which kind of load a result belongs to.
 */
package com.taldabex.community.module.mine.accesscard.contract;

import android.app.Activity;

import com.taldabex.community.business.mine.accesscard.bean.AccessCard;
import com.taldabex.community.business.mine.accesscard.bean.ListAccessCard;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

public interface CardListContract {

    interface Presenter extends IBasePresenter {

        void loadPage(int page);

        void chooseCard(Activity activity,AccessCard card);

        void initCards(Activity activity);

        void reloadCards(Activity activity,boolean isRefresh);

        void refresh();

    }

    interface View2 extends IBaseView {

        void showCards(ListAccessCard listAccessCard, boolean isLoadMore);

        void showEmpty();

        void failLoad(boolean isLoadMore);

    }

}
