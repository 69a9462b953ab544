/*
 * Callbacks for the watch location screen, and WatchLocationPresenterImpl drives all of them
 * except onNoData.
 */
package com.taldabex.community.business.mine.watch.view;

import com.taldabex.community.business.mine.watch.bean.WatchLocationBean;

/**
 * 描述：手表定位页面
 */
public interface WatchLocationView {

    void showLoading();

    void onLoadingDone();

    void onError(int errorType, String resultMessage);

    void onNoData();

    void showWatchLocation(WatchLocationBean locationBean);
}
