/*
 * Parameterless check for an upgrade, sent to the GET_UPGRADE_VERSION path.
 */
package com.welvetec.xqx.sdk.api.user;

import com.welvetec.xqx.sdk.common.net.UserApi;

/**
 * 接口: 查询版本升级信息
 */
public class CheckUpgrade extends UserApi {

    /**
     * Fixed for every check; no constructor argument or setter changes it.
     */
    private String component_type = "little_elephant";

    @Override
    public String getApiName() {
        return ApiEndpoints.UpgradeEndpoints.GET_UPGRADE_VERSION;
    }

}
