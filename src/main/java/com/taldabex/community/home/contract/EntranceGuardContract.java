/*
 * MVP contract for the door entry dialog: the presenter's getData takes a task bean and openDoor
 * starts an opening attempt. The view fills itself from a task bean and offers states for the
 * attempt, namely loading, success, a retry showing an error message, no bound house and no
 * permission, plus a card info refresh.
 */
package com.taldabex.community.home.contract;

import com.taldabex.community.global.opendoor.bean.EntranceGuardDialogTaskBean;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

/**
 * EntranceGuard contract
 */

public interface EntranceGuardContract {

    interface EntranceGuardView extends IBaseView {

        void onFillUi(EntranceGuardDialogTaskBean taskBean);

        void openDoorLoadingView();

        void openDoorRetryView(String errorMsg);

        void openDoorSucc();

        void noBindHouse();

        void noPermissionHouse();

        void refreshcardInfo();

    }


    interface EntranceGuardPresenter extends IBasePresenter {

        void getData(EntranceGuardDialogTaskBean taskBean);

        void openDoor();

    }
}
