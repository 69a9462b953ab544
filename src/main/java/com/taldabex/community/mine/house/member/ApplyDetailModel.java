/*
 * Sends one apply id to the bindRoomCancelCheck endpoint. It has the same shape as
 * ApplyCancelModel but a different address, and the reply is a BaseBean under the key "noParser";
 * applyId is null until set.
 */
package com.taldabex.community.mine.house.member;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

public class ApplyDetailModel extends QDBaseDataModel<BaseBean> {
    private String applyId;

    @Override
    protected String Url() {
        return ApiUrls.MallApi.RoomApi.bindRoomCancelCheck;
    }

    public String getApplyId() {
        return this.applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    @Override
    protected String Key() {
       return "noParser";
    }
}
