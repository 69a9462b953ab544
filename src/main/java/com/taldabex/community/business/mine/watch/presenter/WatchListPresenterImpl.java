/*
 * Runs the bound-watch requests through one BindedListPersenter and routes the results to either
 * the list screen or the detail screen, depending on which constructor built it. The list
 * constructor gives a listener that knows only the list result. The detail constructor gives one
 * that passes on the whole detail and its account, bind, phone and other-account parts, and also
 * the unbind result. All three public methods go through whichever listener was chosen. So a
 * list-built instance fits loadWatchList, and a detail-built one fits loadDetail and unbind.
 */
package com.taldabex.community.business.mine.watch.presenter;

import com.taldabex.community.business.mine.watch.bean.WatchAccountInfoBean;
import com.taldabex.community.business.mine.watch.bean.WatchBindInfoBean;
import com.taldabex.community.business.mine.watch.bean.WatchDetailInfoBean;
import com.taldabex.community.business.mine.watch.bean.WatchListBean;
import com.taldabex.community.business.mine.watch.bean.WatchPhoneInfoBean;
import com.taldabex.community.business.mine.watch.listener.IBindedListListener;
import com.taldabex.community.business.mine.watch.listener.IBindedWatchDetaiListener;
import com.taldabex.community.business.mine.watch.view.WatchDetailView;
import com.taldabex.community.business.mine.watch.view.WatchListView;

import java.util.List;

/**
 * 描述：通过BindedListPersenter请求手表列表、详情和解绑，结果交给列表页或详情页
 */
public class WatchListPresenterImpl implements WatchListPresenter {

    private final BindedListPersenter persenter;

    public WatchListPresenterImpl(final WatchListView view) {
        persenter = new BindedListPersenter(new IBindedListListener() {
            @Override
            public void setWatchListData(List<WatchListBean> watchList) {
                // The list goes to the screen as it was received, and nothing here filters or
                // copies it.
                view.showWatchList(watchList);
            }

            @Override
            public void onSuccess() {
                view.onSuccess();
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
                view.hideLoading();
            }
        });
    }

    /**
     * This constructor serves the detail screen, whose loading ends through onLoadingDone instead
     * of a hide call.
     */
    public WatchListPresenterImpl(final WatchDetailView view) {
        persenter = new BindedListPersenter(new IBindedWatchDetaiListener() {
            @Override
            public void setWatchInfo(WatchAccountInfoBean watchInfo) {
                view.showAccountInfo(watchInfo);
            }

            @Override
            public void setBindedUserInfo(WatchBindInfoBean bindedUserInfo) {
                view.showBindInfo(bindedUserInfo);
            }

            @Override
            public void setWatchNoInfo(WatchPhoneInfoBean familyPhoneInfo) {
                // The watch-number callback feeds showWatchPhone and the family-number callback
                // feeds showFamilyPhones. Both carry a whole WatchPhoneInfoBean, so each screen
                // method picks out the part it needs.
                view.showWatchPhone(familyPhoneInfo);
            }

            @Override
            public void setFamilyNoInfo(WatchPhoneInfoBean watchPhoneInfo) {
                view.showFamilyPhones(watchPhoneInfo);
            }

            @Override
            public void setOtherBindedUserInfo(List<WatchBindInfoBean> otherBindList) {
                view.showOtherAccounts(otherBindList);
            }

            @Override
            public void setBindedWatchDetailData(WatchDetailInfoBean watchDetailData) {
                view.setDetailInfo(watchDetailData);
            }

            @Override
            public void onUnbindSuccess(String message) {
                // Unbind results reach only the detail screen, because the list listener has no
                // such callback.
                view.onUnbindSuccess(message);
            }

            // This is left empty because the detail screen learns of success through the set and
            // show calls above.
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
    public void loadWatchList() {
        persenter.getBindedListData();
    }

    @Override
    public void loadDetail(String imei) {
        persenter.getBindedWatchDetail(imei);
    }

    @Override
    public void unbind(String imei, String userId, String memberId) {
        // The IMEI, userId and memberId are passed on as given, and this class checks none of
        // them.
        persenter.relieveBindedWatch(imei, userId, memberId);
    }
}
