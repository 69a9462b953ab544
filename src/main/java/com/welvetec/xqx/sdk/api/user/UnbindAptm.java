/*
 * Removes the current user's binding to the home given by id.
 */
package com.welvetec.xqx.sdk.api.user;

import com.welvetec.xqx.sdk.common.net.UserApi;

/**
 * 接口: 解绑家庭
 */
public class UnbindAptm extends UserApi {

    private String aptm_id;

    public UnbindAptm(String aptm_id) {
        this.aptm_id = aptm_id;
    }

    @Override
    public String getApiName() {
        return ApiEndpoints.UserEndpoints.UNBIND_HOUSE;
    }
}
