/*
 * Login-screen callbacks: success, the loading dialog, and the error displays that handleError
 * chooses by response code.
 */
package com.taldabex.community.login.mvp;

import com.taldabex.community.global.func.verifycode.VerifyCodeUtils.SmsType;

public interface LoginView extends LoadingView {
    void onLoginSuccess();
    void showVerifyCodeError(SmsType smsType, String msg);
    void showDeviceIdError(String msg);
    void showUnregisteredError(String msg);
    void showToast(String msg);
}
