/*
 * Sends member id, hkIndentity, room id, mobile and verification code to the roomBinding endpoint,
 * typed as BrickBindingRoomBean with Key returning "entity". All fields start null and are filled
 * only through their setters.
 */
package com.taldabex.community.login.request;

import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class RoomBindRequest extends QDBaseDataModel<BrickBindingRoomBean> {
    private String memberId;
    private String hkIndentity;
    private String roomId;
    private String mobile;
    /**
     * The verification code takes the place of the member name and QR code that RoomBindQrRequest
     * sends to the same endpoint.
     */
    private String verifyCode;

    /**
     * Shares roomBinding with RoomBindQrRequest, so a change to that constant moves both requests.
     */
    @Override
    protected String Url() {
        return ApiUrls.UserApi.LoginApi.roomBinding;
    }

    public String getHkIndentity() {
        return hkIndentity;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setHkIndentity(String hkIndentity) {
        this.hkIndentity = hkIndentity;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    @Override
    protected String Key() {
        return "entity";
    }
}
