/*
 * Parameterless request for the user's info at the slash-style GET_USER_INFO path, built on
 * UserInfoApi rather than UserApi.
 */
package com.welvetec.xqx.sdk.api.user;

import com.welvetec.xqx.sdk.common.net.UserInfoApi;

/**
 * 接口: 获取用户信息
 */
public class GetAppUserInfo extends UserInfoApi {

    @Override
    public String getApiName() {
        return ApiEndpoints.UserEndpoints.GET_USER_INFO;
    }
}
