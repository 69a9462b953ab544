/*
 * Requests the last location of the watch with the given IMEI.
 */
package com.taldabex.community.business.mine.watch.presenter;

/**
 * 描述：按IMEI读取手表位置
 */
public interface WatchLocationPresenter {

    void loadWatchLocation(String imei);
}
