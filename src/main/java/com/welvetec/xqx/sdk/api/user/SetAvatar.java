/*
 * Sets the user's avatar from an image passed in as a Base64 string.
 */
package com.welvetec.xqx.sdk.api.user;

import com.welvetec.xqx.sdk.common.net.UserApi;

/**
 * 接口: 设置头像
 */
public class SetAvatar extends UserApi {

    /**
     * Encoding is left to the caller; no size or format check happens here.
     */
    String img_base64;

    public SetAvatar(String img_base64) {
        this.img_base64 = img_base64;
    }

    @Override
    public String getApiName() {
        return ApiEndpoints.UserEndpoints.CHANGE_HEAD_ICON;
    }
}
