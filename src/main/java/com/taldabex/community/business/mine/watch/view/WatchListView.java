/*
 * Callbacks for the bound-watch list screen, driven by WatchListPresenterImpl: loading, errors,
 * success and the list itself.
 */
package com.taldabex.community.business.mine.watch.view;

import com.taldabex.community.business.mine.watch.bean.WatchListBean;

import java.util.List;

/**
 * 描述：已绑定手表列表页面
 */
public interface WatchListView {

    void showLoading();

    void hideLoading();

    void onError(int code, String msg);

    void onSuccess();

    void showWatchList(List<WatchListBean> list);
}
