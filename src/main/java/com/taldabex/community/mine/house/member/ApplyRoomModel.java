/*
 * Pairs an apply id with a room id for the bindRoomDel endpoint and returns a BaseBean under the
 * key "noParser". The two fields have separate setters and no combined one, so a caller must set
 * both; either one left unset stays null.
 */
package com.taldabex.community.mine.house.member;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

public class ApplyRoomModel extends QDBaseDataModel<BaseBean> {
    private String applyId;
    private String roomId;

    @Override
    protected String Url() {
        return ApiUrls.MallApi.RoomApi.bindRoomDel;
    }
    public String getApplyId() {
        return this.applyId;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    protected String Key() {
       return "noParser";
    }
}
