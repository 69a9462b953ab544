/*
 * Operations login screens call on their presenter: location fix, password login, mobile checks,
 * password reset, registration and login error-code handling. Every method is void, so results
 * come back through view callbacks.
 */
package com.taldabex.community.login.mvp;

import android.content.Context;

public interface LoginPresenter {
    void startLocation(Context context);
    void login(final String mobile, final String password, final String sourceType);
    void checkMobile(final String mobile, final String sourceType, final boolean getVerifyCode);
    void checkRegistered(final String mobile, final String sourceType);
    void handleError(int code, String msg);
    void resetPassword(String mobile, String password, String verifyCode);
    void register(final String mobile, final String password, final String sourceType, final String code);
}
