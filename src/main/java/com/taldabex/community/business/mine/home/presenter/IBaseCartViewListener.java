/*
 * UI callbacks a cart presenter needs: loading dialog control and toasts.
 */
package com.taldabex.community.business.mine.home.presenter;

/**
 * 描述: 购物车 Presenter 基础功能UI接口
 */

public interface IBaseCartViewListener {

    void showLoadingDialog();

    void dismissLoadingDialog();

    void showToast(String toastMsg);
}
