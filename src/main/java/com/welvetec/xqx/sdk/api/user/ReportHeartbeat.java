/*
 * Parameterless heartbeat report sent to the HEART_BEAT path.
 */
package com.welvetec.xqx.sdk.api.user;

import com.welvetec.xqx.sdk.common.net.UserApi;

/**
 * 接口: 上报心跳
 */
public class ReportHeartbeat extends UserApi {
    @Override
    public String getApiName() {
        return ApiEndpoints.UserEndpoints.HEART_BEAT;
    }
}
