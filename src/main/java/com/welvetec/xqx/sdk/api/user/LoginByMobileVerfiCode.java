/*
 * Logs in with a mobile number plus a verification code, at LOGIN_WITH_CODE.
 */
package com.welvetec.xqx.sdk.api.user;

import com.welvetec.xqx.sdk.common.net.UserApi;

/**
 * 接口: 根据手机验证码登陆
 */
public class LoginByMobileVerfiCode extends UserApi {

    private String mobile;
    /**
     * Both values are fixed at construction and have no accessors.
     */
    private String verfi_code;

    public LoginByMobileVerfiCode(String mobile, String verfi_code) {
        this.mobile = mobile;
        this.verfi_code = verfi_code;
    }

    @Override
    public String getApiName() {
        return ApiEndpoints.UserEndpoints.LOGIN_WITH_CODE;
    }
}
