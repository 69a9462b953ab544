package com.taldabex.community.module.home.contract.splash;

import com.selvevio.sdk.framework.presenter.view.IBaseView;

/**
 * Where the splash goes next: closed, to the city choice, or to the main screen.
 */
public interface SplashView extends IBaseView {

    void finishOneSelf();

    void skipCityActivity();

    void skipMainActivity();
}
