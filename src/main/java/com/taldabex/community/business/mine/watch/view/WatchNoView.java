/*
 * Callbacks for the watch number and family number screen, fed by WatchNoPresenterImpl for both
 * loading and saving.
 */
package com.taldabex.community.business.mine.watch.view;

import com.taldabex.community.business.mine.watch.bean.WatchPhoneInfoBean;

/**
 * 描述：手表号码和亲情号码设置页面
 */
public interface WatchNoView {

    void showLoading();

    void hideLoading();

    void showError(int error, String errrMsg);

    void onPhoneInfoLoaded(WatchPhoneInfoBean phoneInfoBean);

    void onSettingsDone();
}
