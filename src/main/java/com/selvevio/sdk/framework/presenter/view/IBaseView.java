package com.selvevio.sdk.framework.presenter.view;

/**
 * Implemented by the screen a BasePresenter keeps as mIView. It covers loading, toast and alert
 * display.
 */
public interface IBaseView {

    /**
     * 显示 loading 动画
     */
    void showLoading();

    /**
     * 显示 loading 动画
     *
     * @param loadingTips 显示 loading 时的提示
     */
    void showLoading(String loadingTips);

    /**
     * 隐藏 loading 动画
     */
    void hideLoading();

    /**
     * 显示Toast
     */
    void showToast(String msg);

    /**
     * 显示Alert
     */
    void showAlert(String msg);


}
