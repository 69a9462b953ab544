/*
 * Response holding one numeric user id read from app_user_id, plus the inherited status.
 */
package com.welvetec.opendoor.model.response.access;

import com.google.gson.annotations.SerializedName;
import com.welvetec.opendoor.model.response.ResponseBase;

public class UserAppIdResp extends ResponseBase{

    @SerializedName("app_user_id")
    // 客户用户ID
    private long app_user_id;

    public long getApp_user_id() {
        return app_user_id;
    }

    public void setApp_user_id(long app_user_id) {
        this.app_user_id = app_user_id;
    }

    @Override
    public String toString() {
        return "UserAppIdResp{" +
                "app_user_id=" + app_user_id +
                "} " + super.toString();
    }
}
