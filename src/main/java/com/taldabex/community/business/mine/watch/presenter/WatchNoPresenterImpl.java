/*
 * Reads and saves a watch's own number and its family numbers through SettingsWatchPersenter. It
 * implements ISettingsWatchPersenter directly, not one of this package's presenter interfaces. A
 * load delivers a WatchPhoneInfoBean to onPhoneInfoLoaded, and a save ends in onSettingsDone
 * through onSuccess. Both calls share one listener, so an error from either lands in the same
 * showError.
 */
package com.taldabex.community.business.mine.watch.presenter;

import com.taldabex.community.business.mine.watch.bean.WatchFamilyInfoBean;
import com.taldabex.community.business.mine.watch.bean.WatchPhoneInfoBean;
import com.taldabex.community.business.mine.watch.listener.IWatchPhoneListener;
import com.taldabex.community.business.mine.watch.view.WatchNoView;

import java.util.ArrayList;

/**
 * 描述：通过SettingsWatchPersenter读取和保存手表号码与亲情号码
 */
public class WatchNoPresenterImpl implements ISettingsWatchPersenter {

    private final SettingsWatchPersenter persenter;

    public WatchNoPresenterImpl(final WatchNoView view) {
        persenter = new SettingsWatchPersenter(new IWatchPhoneListener() {
            @Override
            public void setPhoneInfoData(WatchPhoneInfoBean phoneInfo) {
                view.onPhoneInfoLoaded(phoneInfo);
            }

            @Override
            public void onSuccess() {
                view.onSettingsDone();
            }

            @Override
            public void onError(int code, String msg) {
                view.showError(code, msg);
            }

            @Override
            public void showLoading() {
                view.showLoading();
            }

            @Override
            public void dismissLoading() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void loadWatchInfo(String watchAccountId) {
        persenter.loadWatchInfo(watchAccountId);
    }

    @Override
    public void updateWatchFamilyInfo(String watchAccountId, String familyWatchAccountId,
                                      ArrayList<WatchFamilyInfoBean> infoBeans, @Type String type) {
        persenter.updateWatchFamilyInfo(watchAccountId, familyWatchAccountId, infoBeans, type);
    }
}
