/*
 * Decides where the splash screen goes next. When asked to finish immediately it closes itself;
 * otherwise it opens the city picker if no user is cached or the cached city or project id is
 * "-1", and the main screen in every other case.
 */
package com.taldabex.community.home.mvp;

import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.module.home.contract.splash.ISplashPresenter;
import com.taldabex.community.module.home.contract.splash.SplashView;
import com.selvevio.sdk.framework.presenter.BasePresenter;

/**
 * <p>描述：闪屏</p>
 */
public class SplashPresenter extends BasePresenter<SplashView> implements ISplashPresenter {

    public SplashPresenter(SplashView mView) {
        super(mView);
    }

    private void navigateAfterSplash(boolean finishImmediately) {
        try {
            // A detached view means no navigation at all.
            if (isViewAttached()) {
                if (finishImmediately) {
                    mIView.finishOneSelf();
                } else {
                    if (UserCache.getInstance() == null) {
                        // With no cached user, an empty LoginCacheUserBean is installed before
                        // going to the city picker.
                        UserCache.setUser(new LoginCacheUserBean());
                        mIView.skipCityActivity();
                    } else {
                        if (UserCache.getInstance().getCityId().equals("-1") ||
                                UserCache.getInstance().getProjectId().equals("-1")) {
                            //有用户身份，但无城市/无小区信息,  进入选择城市
                            mIView.skipCityActivity();
                        } else {
                            mIView.skipMainActivity();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception from the view or the cache, such as a null city id, is printed and
            // swallowed, and no navigation takes place.
            ex.printStackTrace();
        }
    }

    @Override
    public void onSplashNavigate(boolean finishImmediately) {
        navigateAfterSplash(finishImmediately);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
