/*
 * Event hub contract: the on methods report the outcome of login and logout, and listeners are
 * registered and removed in add/remove pairs.
 */
package com.calsalia.app.maia.base.biz.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AuthStateService extends IProvider {

    /**
     * 登录事件
     */
    void onLoginSuccess();

    void onLoginFailed();

    /**
     * 登出事件
     */
    void onLogoutSuccess();

    void onLogoutFailed();

    @Deprecated
    void addLoginListener(LoginListener listener);

    @Deprecated
    void removeLoginListener(LoginListener listener);

    void addLoginStateListener(LoginStateListener listener);

    void removeLoginStateListener(LoginStateListener listener);

    void addLogoutListener(LogoutListener listener);

    void removeLogoutListener(LogoutListener listener);

    @Deprecated
    interface LoginListener {
        void onLoginSuccess(String token);

        void onLoginFailed();
    }

    /**
     * Unlike the deprecated LoginListener, which receives a String token, this listener gets a
     * login-info payload whose type T the registrant chooses.
     */
    interface LoginStateListener<T> {
        void onLoginSuccess(T loginInfo);

        void onLoginFailed();
    }

    interface LogoutListener {
        void onLogoutSuccess();

        void onLogoutFailed();
    }
}
