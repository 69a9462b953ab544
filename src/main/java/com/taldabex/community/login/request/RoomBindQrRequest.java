/*
 * Describes a room binding driven by a QR code. Member name, mobile, member id, hkIndentity, room
 * id and code go to the roomBinding endpoint, typed as BrickBindingRoomBean with Key returning
 * "entity". RoomBindRequest hits the same endpoint but sends a verification code in place of the
 * member name and QR code, so the two differ only in the fields they carry.
 */
package com.taldabex.community.login.request;

import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class RoomBindQrRequest extends QDBaseDataModel<BrickBindingRoomBean> {
    private String memberName;
    private String mobile;
    private String memberId;
    private String hkIndentity;
    private String roomId;
    /**
     * Named qrcode here, as in ScanLoginRequest, while QrCodeLoginRequest uses qrCode.
     */
    private String qrcode;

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

    public String getMemberName() {
        return memberName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setHkIndentity(String hkIndentity) {
        this.hkIndentity = hkIndentity;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    protected String Key() {
        return "entity";
    }
}
