/*
 * Links the add-watch screen to IdentityPersenter. Loading the identity list and changing the
 * identity for an IMEI are forwarded as they are. The listener built in the constructor passes
 * each result, error and loading change on to the WatchAddView.
 */
package com.taldabex.community.business.mine.watch.presenter;

import com.taldabex.community.business.mine.watch.bean.WatchIdentityBean;
import com.taldabex.community.business.mine.watch.listener.IIdentityListener;
import com.taldabex.community.business.mine.watch.view.WatchAddView;

import java.util.List;

/**
 * 描述：通过IdentityPersenter请求家人身份列表和修改身份
 */
public class IdentityPresenterImpl implements IdentityPresenter {

    private final IdentityPersenter persenter;

    /**
     * The listener holds the view for the whole life of this presenter. It maps dismissLoading
     * onto hideLoading, and the identity list arrives through its own callback, apart from
     * onSuccess.
     */
    public IdentityPresenterImpl(final WatchAddView view) {
        persenter = new IdentityPersenter(new IIdentityListener() {
            @Override
            public void setIdentityData(List<WatchIdentityBean> identityData) {
                view.showIdentityList(identityData);
            }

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
    public void loadIdentityList() {
        persenter.getIdentity();
    }

    @Override
    public void changeIdentity(String imei, String type) {
        persenter.changeIdentity(imei, type);
    }
}
