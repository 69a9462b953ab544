/*
 * Holds three ids for the deleteMemberByRoom endpoint, with a BaseBean reply under the key
 * "noParser"; each id is null until its setter runs.
 */
package com.taldabex.community.mine.house.member;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

public class GuestMemberModel extends QDBaseDataModel<BaseBean> {
    /**
     * guestMemberId and memberId are separate fields with their own setters, so setting one never
     * fills the other, and there is no combined setter like the one AccountBindModel has.
     */
    private String guestMemberId;
    private String memberId;
    private String roomId;

    @Override
    protected String Url() {
        return ApiUrls.MallApi.RoomApi.deleteMemberByRoom;
    }

    public String getGuestMemberId() {
        return this.guestMemberId;
    }

    public String getMemberId() {
        return this.memberId;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public void setGuestMemberId(String guestMemberId) {
        this.guestMemberId = guestMemberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    protected String Key() {
       return "noParser";
    }
}
