/*
 * Requests all members bound to a room for a member id and a room id, with the result typed as a
 * MineRoomBindMemberBean.
 */
package com.taldabex.community.business.mine.home.model.request;

import com.taldabex.community.business.mine.home.bean.MineRoomBindMemberBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

/**
 * Description ：房屋的全部成员
 */
public class RoomMembersRequest extends QDBaseDataModel<MineRoomBindMemberBean> {
    /**
     * Both ids stay null until their setters run.
     */
    private String memberId;
    private String roomId;

    @Override
    protected String Url() {
        return ApiUrls.MallApi.RoomApi.allMemberByRoom;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Returns "data", while SysMessageModel, whose result is a list, returns "list".
     */
    @Override
    protected String Key() {
        return "data";
    }
}
