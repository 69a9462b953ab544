/*
 * Loads the bound watch list or one watch's detail, and unbinds a watch.
 */
package com.taldabex.community.business.mine.watch.presenter;

/**
 * 描述：已绑定手表列表、手表详情和解绑
 */
public interface WatchListPresenter {

    void loadWatchList();

    void loadDetail(String imei);

    void unbind(String imei, String userId, String memberId);
}
