package com.taldabex.community.module.home.contract.splash;

/**
 * Decides the splash's next screen once it has shown.
 */
public interface ISplashPresenter {

    void onSplashNavigate(boolean finishImmediately);
}
