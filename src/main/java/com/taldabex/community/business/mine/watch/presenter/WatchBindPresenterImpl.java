/*
 * Checks an IMEI through CheckWatchIMEI and hands the watch account found to the bind screen. The
 * account arrives through setWatchAccountInfo, which calls onBindSuccess. The plain onSuccess does
 * nothing, so onBindSuccess is the only success signal the screen gets.
 */
package com.taldabex.community.business.mine.watch.presenter;

import com.taldabex.community.business.mine.watch.bean.WatchAccountInfoBean;
import com.taldabex.community.business.mine.watch.listener.ICheckWatchListener;
import com.taldabex.community.business.mine.watch.view.WatchBindView;

/**
 * 描述：通过CheckWatchIMEI校验IMEI，查到的手表账户信息交给页面
 */
public class WatchBindPresenterImpl implements WatchBindPresenter {

    private final CheckWatchIMEI checkWatchIMEI;

    public WatchBindPresenterImpl(final WatchBindView view) {
        checkWatchIMEI = new CheckWatchIMEI(new ICheckWatchListener() {
            @Override
            public void setWatchAccountInfo(WatchAccountInfoBean watchAccountInfo) {
                view.onBindSuccess(watchAccountInfo);
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String msg) {
                view.onError(code, msg);
            }

            @Override
            public void showLoading() {
                view.showLoading();
            }

            @Override
            public void dismissLoading() {
                // In WatchBindView, onLoadingDone is a default that does nothing, so a screen that
                // shows loading has to override it to clear that loading.
                view.onLoadingDone();
            }
        });
    }

    @Override
    public void bindImei(String imei) {
        checkWatchIMEI.checkWatchIMEI(imei);
    }
}
