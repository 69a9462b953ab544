/*
 * Shows the splash layout and starts SplashService on each launch. On first use it opens the guide
 * at once; otherwise it waits SPLASH_TIME and lets SplashPresenter pick a SplashView callback,
 * each of which finishes this activity.
 */
package com.taldabex.community.business.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.taldabex.community.R;
import com.taldabex.community.business.home.service.SplashService;
import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.home.mvp.SplashPresenter;
import com.taldabex.community.module.home.contract.splash.SplashView;
import com.taldabex.community.router.PageNavigator;

/**
 * The app's start: shows the splash, starts the start-up work (SplashService), then goes to the
 * guide on the first use, else where SplashPresenter decides (city choice or the main tabs).
 * With the "isFinish" extra it only closes itself.
 */
public class SplashActivity extends QDBaseActivity implements SplashView {

    /**
     * Delay in milliseconds before the presenter navigates (1.5 s).
     */
    private static final long SPLASH_TIME = 1500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SplashPresenter presenter;

    private final Runnable navigate = new Runnable() {
        @Override
        public void run() {
            // The extra is read only when the delay ends, and the presenter uses it to decide
            // between closing and navigating.
            presenter.onSplashNavigate(getIntent().getBooleanExtra("isFinish", false));
        }
    };

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.home_activity_splash);
        presenter = new SplashPresenter(this);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void getData() {
        SplashService.startSplashService(this, new Intent());
        // The flag is cleared before the guide opens, so only the very first launch sees the
        // guide, and the delayed navigation is not posted then.
        if (AppPreferences.getInstance().isFirstUse()) {
            AppPreferences.getInstance().setFirstUse(false);
            PageNavigator.openLauncher(this, true);
            finish();
            return;
        }
        handler.postDelayed(navigate, SPLASH_TIME);
    }

    @Override
    public void finishOneSelf() {
        finish();
    }

    @Override
    public void skipCityActivity() {
        PageNavigator.selectCityEnterLogin(this, true);
        finish();
    }

    @Override
    public void skipMainActivity() {
        PageNavigator.openMainTabPlain(this, MainActivity.HomeTab);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removing the pending navigate stops a delayed jump when the splash is left within the
        // 1.5 s.
        handler.removeCallbacks(navigate);
        presenter.onDestroy();
        super.onDestroy();
    }
}
