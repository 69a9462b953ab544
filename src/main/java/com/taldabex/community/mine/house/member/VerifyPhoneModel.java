/*
 * Sends a mobile number and a room id to validateMobileUrl, which comes from app.api.url.ApiUrls
 * as in AddHouseMemberModel, and reads the reply as MineHouseVerifyPhoneBean. Both values are null
 * until their setters run, and neither is checked here.
 */
package com.taldabex.community.mine.house.member;

import app.api.url.ApiUrls;
import com.taldabex.community.business.mine.house.bean.MineHouseVerifyPhoneBean;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

//key data
public class VerifyPhoneModel extends QDBaseDataModel<MineHouseVerifyPhoneBean> {
    private String mobile;
    private String roomId;

    @Override
    protected String Url() {
        return ApiUrls.BindRoomApi.RoomBindingApi.validateMobileUrl;
    }
    public String getMobile() {
        return this.mobile;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    protected String Key() {
        return "data";

    }
}
