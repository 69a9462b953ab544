/*
 * Base list contract: a marker presenter type and a view type for empty-view, refresh and
 * no-more-data state.
 */
package com.taldabex.community.cart.contract;

import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

public interface ListContract {

    public interface ListPresenter extends IBasePresenter {

    }


    public interface ListView2 extends IBaseView {

        public void showEmptyView();

        public void hideEmptyView();

        public void setRefreshing();

        public void setRefreshComplete();

        public void setNoMore(boolean status);

    }
}
