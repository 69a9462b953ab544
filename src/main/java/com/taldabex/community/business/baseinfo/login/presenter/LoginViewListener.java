/*
 * View callbacks for login results: success, a register prompt, or a toast.
 */
package com.taldabex.community.business.baseinfo.login.presenter;

public interface LoginViewListener extends BaseLoginListener {

    void onLoginSuccess();
    void showRegistDialog(String errMsg);
    void showToast(String errMsg);
}
