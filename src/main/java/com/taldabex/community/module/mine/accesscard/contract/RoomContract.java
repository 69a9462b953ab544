/*
 * Pairs a loadRooms request on the presenter with an onLoad callback that hands the view an
 * AccessCardRooms result.
 */
package com.taldabex.community.module.mine.accesscard.contract;

import com.taldabex.community.business.mine.accesscard.bean.AccessCardRooms;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

public interface RoomContract {

    interface Presenter extends IBasePresenter {

        void loadRooms();

    }

    interface View2 extends IBaseView {

        void onLoad(AccessCardRooms result);
    }
}
