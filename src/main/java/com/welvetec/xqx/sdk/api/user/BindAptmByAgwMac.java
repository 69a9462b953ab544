/*
 * Request that binds a home through its gateway MAC, sent to BIND_HOUSE_BY_AGW rather than the
 * bind-by-id path.
 */
package com.welvetec.xqx.sdk.api.user;

import com.welvetec.xqx.sdk.common.net.UserApi;

/**
 * 接口：根据网关绑定家庭
 */
public class BindAptmByAgwMac extends UserApi {
    /**
     * Can be replaced after construction through setAgw_mac, so one instance may be reused for
     * another gateway.
     */
    private String agw_mac;

    public BindAptmByAgwMac(String agw_mac) {
        this.agw_mac = agw_mac;
    }

    public String getAgw_mac() {
        return agw_mac;
    }

    public void setAgw_mac(String agw_mac) {
        this.agw_mac = agw_mac;
    }

    @Override
    public String getApiName() {
        return ApiEndpoints.UserEndpoints.BIND_HOUSE_BY_AGW;
    }
}
