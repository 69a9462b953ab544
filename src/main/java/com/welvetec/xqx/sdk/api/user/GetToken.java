/*
 * Requests a token for the current member from authApi/token, on the UserInfoApi base. The member
 * id is not a direct field. It is wrapped in a nested AppUser object, so a field-based serializer
 * would place it under appUser rather than at the top level.
 */
package com.welvetec.xqx.sdk.api.user;

import com.welvetec.xqx.sdk.common.net.UserInfoApi;

/**
 * 接口: 获取token
 */
public class GetToken extends UserInfoApi {

    private AppUser appUser;

    public GetToken(String curMemberId) {
        appUser = new AppUser(curMemberId);
    }

    @Override
    public String getApiName() {
        return ApiEndpoints.UserEndpoints.GET_TOKEN;
    }

    // 请求体中的用户信息
    class AppUser {
        /**
         * Only set through the AppUser constructor, which GetToken calls once.
         */
        private String curMemberId;

        public AppUser(String curMemberId) {
            this.curMemberId = curMemberId;
        }
    }
}
