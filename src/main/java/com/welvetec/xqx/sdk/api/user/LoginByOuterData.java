/*
 * Logs in a user known by an id in another system plus that system's domain, at LOGIN_WITH_USERID.
 */
package com.welvetec.xqx.sdk.api.user;

import com.welvetec.xqx.sdk.common.net.UserApi;

/**
 * 接口: 根据第三方登陆参数登录接口
 */
public class LoginByOuterData extends UserApi {

    private String domain; // outer_user_id 对应的用户所属的第三方系统的识别码
    private String outer_user_id; // 用户在第三方系统中的 id

    /**
     * Parameters come as outer_user_id then domain, the reverse of the field order, so swapped
     * arguments silently send wrong values.
     */
    public LoginByOuterData(String outer_user_id, String domain) {
        this.domain = domain;
        this.outer_user_id = outer_user_id;
    }

    @Override
    public String getApiName() {
        return ApiEndpoints.UserEndpoints.LOGIN_WITH_USERID;
    }
}
