/*
 * Looks up which home, if any, a gateway MAC is bound to, using the AptmQueryEndpoints path.
 */
package com.welvetec.xqx.sdk.api.user;

import com.welvetec.xqx.sdk.common.net.UserApi;

/**
 * 接口: 根据mac地址判断网关是否已经绑定家庭
 */
public class GetAptmByAgwMac extends UserApi {
    /**
     * Package-private, so classes in this package may change it after construction.
     */
    String mac;

    public GetAptmByAgwMac(String mac) {
        this.mac = mac;
    }

    @Override
    public String getApiName() {
        return ApiEndpoints.AptmQueryEndpoints.GET_HOUSE_BY_AGW;
    }
}
