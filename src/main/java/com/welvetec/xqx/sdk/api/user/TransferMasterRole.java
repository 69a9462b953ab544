/*
 * Hands a home's master role to another user, naming the home and the new master.
 */
package com.welvetec.xqx.sdk.api.user;

import com.welvetec.xqx.sdk.common.net.UserApi;

/**
 * 接口: 转移管理员身份
 */
public class TransferMasterRole extends UserApi {

    String aptm_id;
    String to_user_id;

    /**
     * Order is home id first, then the target user id.
     */
    public TransferMasterRole(String aptm_id, String to_user_id) {
        this.aptm_id = aptm_id;
        this.to_user_id = to_user_id;
    }

    @Override
    public String getApiName() {
        return ApiEndpoints.UserEndpoints.TRANSFER_HOUSE_MASTER;
    }
}
