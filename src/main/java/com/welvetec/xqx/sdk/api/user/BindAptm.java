/*
 * Request that binds the user to a home chosen by id, sent to the BIND_HOUSE_BY_ID path.
 */
package com.welvetec.xqx.sdk.api.user;

import com.welvetec.xqx.sdk.common.net.UserApi;

/**
 * 接口: 绑定家庭
 */
public class BindAptm extends UserApi {

    /**
     * Set only in the constructor; there is no setter, so binding another home needs a new
     * instance.
     */
    private String aptm_id;

    public BindAptm(String aptm_id) {
        this.aptm_id = aptm_id;
    }

    @Override
    public String getApiName() {
        return ApiEndpoints.UserEndpoints.BIND_HOUSE_BY_ID;
    }
}
