/*
 * Parameterless request for enabled cities, whose ids ListProjects takes next.
 */
package com.welvetec.xqx.sdk.api.user;

import com.welvetec.xqx.sdk.common.net.UserApi;

/**
 * 接口: 获取启用的城市列表
 */
public class ListPcitys extends UserApi {

    @Override
    public String getApiName() {
        return ApiEndpoints.CityEndpoints.GET_CITIES;
    }
}
