/*
 * First address step after choosing a city: asks for the projects in the city given by pcity_id.
 */
package com.welvetec.xqx.sdk.api.user;

import com.welvetec.xqx.sdk.common.net.UserApi;

/**
 * 接口: 获取小区列表
 */
public class ListProjects extends UserApi {

    /**
     * Every request sends "c" here; only pcity_id varies.
     */
    private String pcity_type = "c";
    private String pcity_id;

    public ListProjects(String pcity_id) {
        this.pcity_id = pcity_id;
    }

    @Override
    public String getApiName() {
        return ApiEndpoints.AptmQueryEndpoints.GET_PROJECTS;
    }

}
