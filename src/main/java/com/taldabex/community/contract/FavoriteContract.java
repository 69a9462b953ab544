/*
 * Favorite contract. The presenter adds or cancels a favorite without arguments, and each success
 * reaches the view through its own callback.
 */
package com.taldabex.community.contract;

import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

public interface FavoriteContract {

    interface FavoriteView extends IBaseView {
        void addFavoriteSuccess();

        void cancelFavoriteSuccess();
    }

    interface FavoritePresenter extends IBasePresenter {
        void addFavorite();

        void cancelFavorite();
    }
}
