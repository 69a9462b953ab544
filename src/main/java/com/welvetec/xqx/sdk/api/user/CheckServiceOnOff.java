/*
 * Asks whether given service modules are switched on for a member; it extends ApiTarget directly
 * instead of UserApi.
 */
package com.welvetec.xqx.sdk.api.user;

import com.welvetec.xqx.sdk.common.net.ApiTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口: 查询模块开关
 */
public class CheckServiceOnOff extends ApiTarget {

    private String member_id;
    private List<String> services;

    public CheckServiceOnOff(String member_id) {
        this.member_id = member_id;
        // Every instance asks about exactly two modules, "cloud_talk" then "cloud_alarm"; checking
        // another module means adding its key here.
        services = new ArrayList<>();
        services.add("cloud_talk");
        services.add("cloud_alarm");
    }

    @Override
    public String getApiName() {
        return ApiEndpoints.ServiceEndpoints.MODULE_STATUS;
    }

}
