/*
 * Removes several members from one home in a single request, at DELETE_HOUSE_MEMBERS.
 */
package com.welvetec.xqx.sdk.api.user;

import com.welvetec.xqx.sdk.common.net.UserApi;

import java.util.List;

/**
 * 接口: 删除家庭成员
 */
public class UnbindAptmByUserIds extends UserApi {

    List<String> user_ids; // 待删除的家庭成员 user_id 组成的集合
    String aptm_id;

    /**
     * The list is kept by reference, not copied, so changes the caller makes to it before sending
     * show up in the request.
     */
    public UnbindAptmByUserIds(List<String> user_ids, String aptm_id) {
        this.user_ids = user_ids;
        this.aptm_id = aptm_id;
    }
    @Override
    public String getApiName() {
        return ApiEndpoints.UserEndpoints.DELETE_HOUSE_MEMBERS;
    }
}
