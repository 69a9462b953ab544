/*
 * Request for the URL of a home's binding QR code, identified by the home id given at
 * construction.
 */
package com.welvetec.xqx.sdk.api.user;

import com.welvetec.xqx.sdk.common.net.UserApi;

/**
 * 接口: 获取家庭二维码url
 */
public class GetAptmBindQrcUrl extends UserApi {
    private String aptm_id;

    public GetAptmBindQrcUrl(String aptm_id) {
        this.aptm_id = aptm_id;
    }

    @Override
    public String getApiName() {
        return ApiEndpoints.UserEndpoints.GET_HOUSE_QR_CODE;
    }
}
