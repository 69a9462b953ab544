/*
 * Shared base for the paged list contracts. ListView2 covers the no-more, empty-view and refresh
 * states, and ListPresenter adds nothing beyond IBasePresenter.
 */
package com.taldabex.community.contract;

import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

public interface ListContract {

    interface ListView2 extends IBaseView {
        void setNoMore(boolean noMore);

        void showEmptyView();

        void hideEmptyView();

        void setRefreshComplete();

        void setRefreshing();
    }

    interface ListPresenter extends IBasePresenter {

    }
}
