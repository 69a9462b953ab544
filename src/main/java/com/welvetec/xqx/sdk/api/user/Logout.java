/*
 * Parameterless logout request sent to the LOGOUT path.
 */
package com.welvetec.xqx.sdk.api.user;

import com.welvetec.xqx.sdk.common.net.UserApi;

/**
 * 接口: 登出接口
 */
public class Logout extends UserApi {

    @Override
    public String getApiName() {
        return ApiEndpoints.UserEndpoints.LOGOUT;
    }
}
