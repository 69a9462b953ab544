/*
 * Callbacks for the IMEI lookup screen. onLoadingDone and onNoData default to doing nothing, so an
 * implementer overrides only what it uses.
 */
package com.taldabex.community.business.mine.watch.view;

import com.taldabex.community.business.mine.watch.bean.WatchAccountInfoBean;

/**
 * 描述：扫码查询手表的页面，查到的手表账户信息交给确认添加页
 */
public interface WatchBindView {

    void showLoading();

    void onError(int errorType, String resultMessage);

    void onBindSuccess(WatchAccountInfoBean accountInfoBean);

    default void onLoadingDone() {
    }

    default void onNoData() {
    }
}
