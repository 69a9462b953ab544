/*
 * MVP contract for the splash screen: the presenter's requestSplashSkip starts the decision with
 * an existence flag. The view offers one navigation method per destination, namely city, guide,
 * main, or a task page given a task bean with login and existence flags. It can also finish or
 * close itself and answer a permission check.
 */
package com.taldabex.community.home.contract;

import com.taldabex.community.global.opendoor.bean.EntranceGuardDialogTaskBean;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

/**
 * APP闪屏 contract
 */

public interface ActivitySkipContract {

    interface ActivitySkipView extends IBaseView {

        void finishOneSelf();

        void skipCityActivity();

        void skipGuideActivity();

        void skipMainActivity();

        void skipActivityTaskPage(EntranceGuardDialogTaskBean taskBean, boolean isLoggedIn, boolean isExist);

        void closePage();

        boolean checkSelfPermission();
    }


    interface ActivitySkipPresenter extends IBasePresenter {

        void requestSplashSkip(boolean isExist);

    }
}
