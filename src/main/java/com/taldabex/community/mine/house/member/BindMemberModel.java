/*
 * Sends a member id and a room id to the allMemberByRoom endpoint and reads the reply as
 * MineRoomBindMemberBean under the key "data". Both ids come only from their setters and stay null
 * until those are called.
 */
package com.taldabex.community.mine.house.member;

import com.taldabex.community.business.mine.house.bean.MineRoomBindMemberBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class BindMemberModel extends QDBaseDataModel<MineRoomBindMemberBean>{
    private String memberId;
    private String roomId;

    @Override
    protected String Url() {
        return ApiUrls.MallApi.RoomApi.allMemberByRoom;
    }

    public String getMemberId() {
        return this.memberId;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
