/*
 * Request listing a home's members; include_me starts true and only package code can change it.
 */
package com.welvetec.xqx.sdk.api.user;

import com.welvetec.xqx.sdk.common.net.UserApi;

/**
 * 接口: 获取家庭成员列表
 */
public class GetFamilyMembers extends UserApi {
    boolean include_me = true; // 在结果中包括本人
    String aptm_id;

    public GetFamilyMembers(String aptm_id) {
        this.aptm_id = aptm_id;
    }

    @Override
    public String getApiName() {
        return ApiEndpoints.UserEndpoints.GET_HOUSE_MEMBERS;
    }

}
