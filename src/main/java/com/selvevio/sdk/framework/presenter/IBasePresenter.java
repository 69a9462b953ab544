/*
 * Lifecycle contract that lets a screen tell its presenter to release its work.
 */
package com.selvevio.sdk.framework.presenter;

public interface IBasePresenter {
    void onDestroy();
}
