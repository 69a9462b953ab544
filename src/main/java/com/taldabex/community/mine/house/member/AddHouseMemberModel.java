/*
 * Carries the details for adding a person to a room's binding list (room, name, mobile, role and
 * an effect-method value) to the addRoomBindingUrl endpoint, with the reply typed as
 * MineHouseAddMemberBean under the key "data". Each field has only a plain getter and setter, so
 * nothing is checked or defaulted here, and any field left unset stays null.
 */
package com.taldabex.community.mine.house.member;

import app.api.url.ApiUrls;
import com.taldabex.community.business.mine.house.bean.MineHouseAddMemberBean;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class AddHouseMemberModel extends QDBaseDataModel<MineHouseAddMemberBean> {
    private String effectMethodNum;
    private String memberRole;
    private String mobile;
    private String roomId;
    private String userName;

    public String getEffectMethodNum() {
        return effectMethodNum;
    }

    public String getMemberRole() {
        return memberRole;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getUserName() {
        return userName;
    }

    public void setEffectMethodNum(String effectMethodNum) {
        this.effectMethodNum = effectMethodNum;
    }

    public void setMemberRole(String memberRole) {
        this.memberRole = memberRole;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * The address comes from app.api.url.ApiUrls, not from
     * com.taldabex.community.constant.ApiUrls, which most sibling models use.
     */
    @Override
    protected String Url() {
        return ApiUrls.BindRoomApi.RoomBindingApi.addRoomBindingUrl;
    }

    @Override
    protected String Key() {
        return "data";
    }


}
