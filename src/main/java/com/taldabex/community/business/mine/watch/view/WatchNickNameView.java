/*
 * Callbacks for the nick name screen, where closeOnSuccess ends the screen after a change.
 */
package com.taldabex.community.business.mine.watch.view;

/**
 * 描述：修改手表昵称页面
 */
public interface WatchNickNameView {

    void showLoading();

    void hideLoading();

    void showError(int code, String message);

    void closeOnSuccess();
}
