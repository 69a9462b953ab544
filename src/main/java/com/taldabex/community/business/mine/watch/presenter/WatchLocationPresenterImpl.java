/*
 * Fetches a watch's location through LocationPersenter for the location screen. The location
 * arrives through setWatchLocation and goes to showWatchLocation. onSuccess is left empty, so that
 * call is the only success signal, and loading ends through onLoadingDone. This class never calls
 * the view's onNoData.
 */
package com.taldabex.community.business.mine.watch.presenter;

import com.taldabex.community.business.mine.watch.bean.WatchLocationBean;
import com.taldabex.community.business.mine.watch.listener.ILocationListener;
import com.taldabex.community.business.mine.watch.view.WatchLocationView;

/**
 * 描述：通过LocationPersenter读取手表位置
 */
public class WatchLocationPresenterImpl implements WatchLocationPresenter {

    private final LocationPersenter persenter;

    public WatchLocationPresenterImpl(final WatchLocationView view) {
        persenter = new LocationPersenter(new ILocationListener() {
            @Override
            public void setWatchLocation(WatchLocationBean watchLocationInfo) {
                view.showWatchLocation(watchLocationInfo);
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
                view.onLoadingDone();
            }
        });
    }

    @Override
    public void loadWatchLocation(String imei) {
        persenter.getLocation(imei);
    }
}
