/*
 * Looks up the account of the watch with the given IMEI.
 */
package com.taldabex.community.business.mine.watch.presenter;

/**
 * 描述：按IMEI查询手表账户信息
 */
public interface WatchBindPresenter {

    void bindImei(String imei);
}
