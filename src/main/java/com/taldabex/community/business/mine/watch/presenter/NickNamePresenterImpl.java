/*
 * Sends watch nick name and head image changes through ChangeWatchInfoPersenter, with a listener
 * chosen by the screen that owns this presenter. Both update methods make the same changeWatchInfo
 * call with the IMEI, head image and nick name. A caller changing one of them must therefore pass
 * the current value of the other, or that value is sent as given. The nick name screen closes on
 * success, while the detail screen only ends its loading.
 */
package com.taldabex.community.business.mine.watch.presenter;

import com.taldabex.community.business.mine.watch.listener.IWatchBaseListener;
import com.taldabex.community.business.mine.watch.view.WatchDetailView;
import com.taldabex.community.business.mine.watch.view.WatchNickNameView;

/**
 * 描述：通过ChangeWatchInfoPersenter修改手表昵称和头像，两者都随另一项的当前值一起提交
 */
public class NickNamePresenterImpl implements NickNamePresenter {

    private final ChangeWatchInfoPersenter persenter;

    /**
     * The nick name screen hides its loading on dismissLoading and closes itself once the change
     * succeeds.
     */
    public NickNamePresenterImpl(final WatchNickNameView view) {
        persenter = new ChangeWatchInfoPersenter(new IWatchBaseListener() {
            @Override
            public void onSuccess() {
                view.closeOnSuccess();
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

    /**
     * The detail screen already shows the new head image, so a finished request only ends the
     * loading.
     */
    public NickNamePresenterImpl(final WatchDetailView view) {
        persenter = new ChangeWatchInfoPersenter(new IWatchBaseListener() {
            @Override
            public void onSuccess() {
                view.onLoadingDone();
            }

            @Override
            public void onError(int code, String msg) {
                // Loading ends before the error shows. If the persenter also calls dismissLoading,
                // onLoadingDone runs twice, so the detail view has to tolerate repeated calls.
                view.onLoadingDone();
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
    public void updateNickName(String imei, String headImageUrl, String nickName) {
        persenter.changeWatchInfo(imei, headImageUrl, nickName);
    }

    @Override
    public void updateHeadImage(String imei, String headImageUrl, String nickName) {
        persenter.changeWatchInfo(imei, headImageUrl, nickName);
    }
}
