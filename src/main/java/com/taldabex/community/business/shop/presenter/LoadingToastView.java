/*
 * Loading dialog and toast callbacks shared by shop screens.
 */
package com.taldabex.community.business.shop.presenter;

public interface LoadingToastView {

    void showLoadingDialog();

    void dismissLoadingDialog();

    void showToast(String msg);
}
