/*
 * Request that changes the account's mobile number to a new one, proven by a verification code, at
 * CHANGE_MOBILE.
 */
package com.welvetec.xqx.sdk.api.user;

import com.welvetec.xqx.sdk.common.net.UserApi;

/**
 * 接口: 修改手机号
 */
public class ChangeMobile extends UserApi {

    private String mobile;
    /**
     * Both values are fixed at construction and have no accessors.
     */
    private String verfi_code;

    public ChangeMobile(String mobile, String verfi_code) {
        this.mobile = mobile;
        this.verfi_code = verfi_code;
    }

    @Override
    public String getApiName() {
        return ApiEndpoints.UserEndpoints.CHANGE_MOBILE;
    }
}
