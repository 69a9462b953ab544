/*
 * Callbacks for the watch detail screen: loading and errors, the detail and its parts from
 * WatchListPresenterImpl, and the unbind result. NickNamePresenterImpl also uses its loading and
 * error calls for head image changes.
 */
package com.taldabex.community.business.mine.watch.view;

import com.taldabex.community.business.mine.watch.bean.WatchAccountInfoBean;
import com.taldabex.community.business.mine.watch.bean.WatchBindInfoBean;
import com.taldabex.community.business.mine.watch.bean.WatchDetailInfoBean;
import com.taldabex.community.business.mine.watch.bean.WatchPhoneInfoBean;

import java.util.List;

/**
 * 描述：手表详情页面，接收详情、解绑和头像修改的结果
 */
public interface WatchDetailView {

    void showLoading();

    void onLoadingDone();

    void onError(int errorType, String resultMessage);

    void onNoData();

    /**
     * Receives the whole detail first; the show methods then get its parts.
     */
    void setDetailInfo(WatchDetailInfoBean detailInfo);

    void showAccountInfo(WatchAccountInfoBean item);

    void showBindInfo(WatchBindInfoBean item);

    void showFamilyPhones(WatchPhoneInfoBean item);

    void showWatchPhone(WatchPhoneInfoBean item);

    void showOtherAccounts(List<WatchBindInfoBean> otherAccountList);

    /**
     * Receives the server's message after an unbind succeeds.
     */
    void onUnbindSuccess(String msg);
}
