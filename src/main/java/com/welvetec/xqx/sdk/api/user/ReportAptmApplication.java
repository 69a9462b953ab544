/*
 * Applies to join a home, sent to a path under the application module rather than qduser. It
 * carries the home id, the user's real name and a user type.
 */
package com.welvetec.xqx.sdk.api.user;

import com.welvetec.xqx.sdk.common.net.UserApi;

/**
 * 接口: 申请加入家庭
 */
public class ReportAptmApplication extends UserApi {

    /**
     * 家庭id
     */
    private String aptm_id;

    /**
     * 使用者名称
     */
    private String user_realname;

    /**
     * 使用者类型
     */
    private String user_type;

    /**
     * All three values must be given up front and cannot be changed later; user_type is a free
     * string with no check here.
     */
    public ReportAptmApplication(String aptm_id, String user_realname, String user_type) {
        this.aptm_id = aptm_id;
        this.user_realname = user_realname;
        this.user_type = user_type;
    }

    @Override
    public String getApiName() {
        return ApiEndpoints.UserEndpoints.REQUEST_ADD_HOUSE;
    }
}
