/*
 * Shared loading-dialog hooks the presenter calls around its network requests.
 */
package com.taldabex.community.login.mvp;

public interface LoadingView {
    void showDialog();
    void dismissDialog();
}
