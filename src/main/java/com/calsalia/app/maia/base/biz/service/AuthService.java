/*
 * ARouter provider contract for login and sessions. It covers setting up the module, opening login
 * screens or building a login Postcard, and reading login state, names and tokens. It also covers
 * logging out, switching registration, password and gesture-password features on or off, and a
 * privacy-agreement state that the host supplies. Asynchronous operations report back through the
 * nested callback interfaces, whose failures carry a String error code and a message.
 */
package com.calsalia.app.maia.base.biz.service;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.calsalia.app.maia.base.common.auth.LoginType;

import java.util.Map;

public interface AuthService extends IProvider {

    /**
     * 初始化
     * @param context
     */
    void initAuth(Application context);
    /**
     * 初始化
     * @param context
     * @param params
     */
    void initAuth(Application context, Map params);

    /**
     * loginPostcard
     *
     * @return
     */
    com.alibaba.android.arouter.facade.Postcard loginPostcard();

    /**
     * 登录界面
     */
    void openLoginPage();

    /**
     * 登录界面
     * @param loginType
     */
    void openLoginPage(LoginType loginType);

    /**
     * 是否已经登录
     */
    boolean isLogin();

    /**
     * 获取登录信息
     */
    String getLoginInfo();

    /**
     * 获取登录响应信息
     */
    String getLoginInfoResponse();

    /**
     * 退出登录
     */
    void logout(LogoutCallback callback);

    /**
     * 清楚token
     */
    void clearToken();

    /**
     * 获取访问的token
     */
    void getAccessToken(LoginTokenCallback callback);

    /**
     * 检查当前缓存的tokenid是否有效
     */
    void checkAccessToken(AuthCallback authCallback);

    /**
     * 添加请求头
     */
    void addRequestHeaders(Map<String, Object> headers);

    /**
     * 注册功能开启
     */
    void registerAccountSwitch(boolean b);

    /**
     * 密码登录开启
     */
    void passwordLoginEnable(boolean b);

    /**
     * 找回密码开启
     */
    void findPasswordEnable(boolean b);

    /**
     * 前后台切换token检查
     */
    void frontBackSwitchCheckToken(AuthCallback callback);

    /**
     * 获取用户名称
     */
    String getLoginName();

    /**
     * 手势密码开关
     */
    void gesturesSwitch(boolean open);

    /**
     * 获取手势密码开关状态
     */
    boolean getGesturesSwitch();

    /**
     * Takes a long cycle value, kept separate from the on/off switch that gesturesSwitch sets.
     */
    void setGesturesCycle(long gesturesCycle);

    /**
     * 设置隐私信息回调
     * @param privacyAgreementStateCallback
     */
    void setPrivacyAgreementStateCallback( PrivacyAgreementStateCallback privacyAgreementStateCallback);

    /**
     * 设置 手势密码
     */
    void openSetGesturesPass(GesturesCallback callback);

    /**
     * 重新登录界面
     */
    void openGesturesLogin(GesturesCallback callback);

    /**
     * 隐私协议统一状态
     */
    interface PrivacyAgreementStateCallback{
        /**
         *  用户是否同意过隐私协议
         */
        boolean getPrivacyAgreementState();

        /**
         *  设置用户同意过隐私协议
         */
        void setPrivacyAgreementState(boolean agreementState);
    }


    /**
     * 手势码 登录回调
     */
    interface GesturesCallback {
        /**
         * GesturesCallback, LogoutCallback and AuthCallback share the same onSuccess and onFail
         * signatures, so a single class can implement several of them.
         */
        void onSuccess();

        void onFail(String errCode, String msg);
    }

    /**
     * 登出回调
     */
    interface LogoutCallback {

        void onSuccess();

        void onFail(String errCode, String msg);
    }

    /**
     * authCallback
     */
    interface AuthCallback {

        void onSuccess();

        void onFail(String errCode, String msg);

        /**
         * Of the callbacks, only AuthCallback reports network failures separately from other
         * failures, with the same code and message pair.
         */
        void onNetworkFailed(String errCode, String msg);
    }


    /**
     * loginTokenCallback
     */
    interface LoginTokenCallback {

        /**
         * The token arrives as the success argument, because getAccessToken itself returns
         * nothing.
         */
        void onSuccess(String token);

        void onFail(String errCode, String msg);
    }
}
