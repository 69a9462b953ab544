/*
 * Pairs the favorites-list view with its presenter: the presenter loads pages of favorites or
 * cancels one, and calls back showData, stopRefresh or deleteData on the view.
 */
package com.taldabex.community.collection.contract;

import com.taldabex.community.business.mine.collection.bean.GetMyFavoriteResult;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

public interface CollectionContract {

    interface CollectionView extends IBaseView{
        void showData(GetMyFavoriteResult data, boolean refresh);
        void stopRefresh();
        void deleteData(String topicId, int position);
    }

    interface CollectionPresenter extends IBasePresenter {
        void loadFavorites(int type, boolean refresh);
        void cancelFavorite(String topicId, int position);
    }
}
