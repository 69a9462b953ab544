/*
 * Parameterless request for the user's home details; it uses UserEndpoints.GET_HOUSES, not the
 * room-list path of the same name in AptmQueryEndpoints.
 */
package com.welvetec.xqx.sdk.api.user;

import com.welvetec.xqx.sdk.common.net.UserInfoApi;

/**
 * 接口: 获取用户的家庭详情
 */
public class GetBindUserDetail extends UserInfoApi {

    @Override
    public String getApiName() {
        return ApiEndpoints.UserEndpoints.GET_HOUSES;
    }
}
