/*
 * Second step of the address lookup: given a project id from ListProjects, asks for its phases.
 */
package com.welvetec.xqx.sdk.api.user;

import com.welvetec.xqx.sdk.common.net.UserApi;

/**
 * 接口: 根据小区id获取期列表
 */
public class ListPhases extends UserApi {

    private String project_id;

    public ListPhases(String project_id) {
        this.project_id = project_id;
    }

    @Override
    public String getApiName() {
        return ApiEndpoints.AptmQueryEndpoints.GET_PHASES;
    }

}
