/*
 * Asks for a verification code to be sent to a mobile number, at GET_VERIFY_CODE.
 */
package com.welvetec.xqx.sdk.api.user;

import com.welvetec.xqx.sdk.common.net.UserApi;

/**
 * 接口: 发送验证码的接口
 */
public class PhoneEditBindingBase extends UserApi {
    private String mobile; // 手机号

    /**
     * The number is not validated here.
     */
    public PhoneEditBindingBase(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public String getApiName() {
        return ApiEndpoints.UserEndpoints.GET_VERIFY_CODE;
    }
}
