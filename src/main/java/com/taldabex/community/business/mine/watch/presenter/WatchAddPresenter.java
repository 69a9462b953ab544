/*
 * Submits a new watch with its identity type, nick name and head image.
 */
package com.taldabex.community.business.mine.watch.presenter;

/**
 * 描述：提交添加手表
 */
public interface WatchAddPresenter {

    void addWatch(String imei, String type, String nickName, String headImageUrl);
}
