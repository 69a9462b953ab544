/*
 * Request that sets a new nickname through the edit_profile path (CHANGE_NICK_NAME); the nickname
 * is the only value it holds.
 */
package com.welvetec.xqx.sdk.api.user;

import com.welvetec.xqx.sdk.common.net.UserApi;

/**
 * 接口: 更改昵称
 */
public class EditProfile extends UserApi {

    private String nickname;

    public EditProfile(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public String getApiName() {
        return ApiEndpoints.UserEndpoints.CHANGE_NICK_NAME;
    }
}
