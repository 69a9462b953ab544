/*
 * Third step of the address lookup: given a phase id from ListPhases, asks for that phase's
 * buildings.
 */
package com.welvetec.xqx.sdk.api.user;

import com.welvetec.xqx.sdk.common.net.UserApi;

/**
 * 接口: 根据期id获取楼栋列表
 */
public class ListBuildings extends UserApi {

    /**
     * 期id
     */
    private String phase_id;

    /**
     * The id is not checked here; a null or empty id goes out as given.
     */
    public ListBuildings(String phase_id) {
        this.phase_id = phase_id;
    }

    @Override
    public String getApiName() {
        return ApiEndpoints.AptmQueryEndpoints.GET_BUILDINGS;
    }

}
