/*
 * Pairs a view and a presenter for the task page. The presenter takes a task bean and an open-door
 * call, and the view reports progress as loading, as a retry with an error text, or as success.
 */
package com.taldabex.community.module.entrance.contract;

import com.taldabex.community.global.opendoor.bean.EntranceGuardDialogTaskBean;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

/**
 * The entrance guard's task page: shows the task and opens the door by Bluetooth.
 */
public interface ActivityTaskContract {

    interface View extends IBaseView {

        void onFillUi(EntranceGuardDialogTaskBean bean);

        void noBindHouse();

        void noPermissionHouse();

        void openDoorLoadingView();

        void openDoorRetryView(String errorDescText);

        void openDoorSucc();

        void refreshcardInfo();
    }

    interface Presenter extends IBasePresenter {

        void getData(EntranceGuardDialogTaskBean bean);

        void openDoor();
    }
}
