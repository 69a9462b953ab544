/*
 * Declares the loading dialog and toast callbacks shared by presenter-driven screens.
 */
package com.taldabex.community.business.mine.home.presenter;

public interface BaseView {
    void showLoadingDialog();

    void dismissLoadingDialog();

    void showToast(String msg);

}
