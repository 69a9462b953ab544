/*
 * Binds a watch through BindWatchPersenter and reports to the add-watch screen. The four values
 * from addWatch pass straight through, and the listener maps success, errors and loading onto
 * WatchAddView. IdentityPresenterImpl reports to the same view type, so a screen that uses both
 * gets onSuccess for a bind and for an identity change alike.
 */
package com.taldabex.community.business.mine.watch.presenter;

import com.taldabex.community.business.mine.watch.listener.IWatchBaseListener;
import com.taldabex.community.business.mine.watch.view.WatchAddView;

/**
 * 描述：通过BindWatchPersenter绑定手表
 */
public class WatchAddPresenterImpl implements WatchAddPresenter {

    private final BindWatchPersenter persenter;

    public WatchAddPresenterImpl(final WatchAddView view) {
        persenter = new BindWatchPersenter(new IWatchBaseListener() {
            @Override
            public void onSuccess() {
                view.onSuccess();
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
    public void addWatch(String imei, String type, String nickName, String headImageUrl) {
        persenter.bindWatch(imei, type, nickName, headImageUrl);
    }
}
