/*
 * Logs in with a mobile number and a password token, at the LOGIN path.
 */
package com.welvetec.xqx.sdk.api.user;

import com.welvetec.xqx.sdk.common.net.UserApi;

/**
 * 接口: 登录接口
 */
public class Login extends UserApi {

    private String mobile;
    /**
     * Stored unchanged; this class does no hashing or checking.
     */
    private String password_token;

    public Login(String mobile, String password_token) {
        this.mobile = mobile;
        this.password_token = password_token;
    }

    @Override
    public String getApiName() {
        return ApiEndpoints.UserEndpoints.LOGIN;
    }
}
