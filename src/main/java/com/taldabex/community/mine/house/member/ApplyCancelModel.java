/*
 * Targets the bindRoomCancel endpoint with a single apply id and types the result as BaseBean
 * under the key "noParser". applyId stays null until setApplyId runs, and nothing here checks it.
 */
package com.taldabex.community.mine.house.member;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

public class ApplyCancelModel extends QDBaseDataModel<BaseBean> {
    private String applyId;

    @Override
    protected String Url() {
        return ApiUrls.MallApi.RoomApi.bindRoomCancel;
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
