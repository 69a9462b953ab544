/*
 * Data bean for one invitation record: creation time, description, an identity string, a qrcode
 * string, the BrickRoomBean room it belongs to, and the start and end of its validity window.
 * Times are kept as Strings, so comparing or formatting them needs parsing by the caller. Nothing
 * here checks that the start precedes the end.
 */
package com.taldabex.community.business.manager.bean;

import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.selvevio.sdk.framework.bean.BaseBean;

public class ManagerInvitationBean extends BaseBean {

    private String createTime;
    private String description;
    private String hkIndentity;
    /**
     * The qrcode value is held as a plain string and returned unchanged; turning it into an image
     * is left to the caller.
     */
    private String qrcode;
    private BrickRoomBean room;
    /**
     * The start and end are set independently, so either may be null while the other is filled.
     */
    private String validityEndAt;
    private String validityStartAt;

    public String getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getHkIndentity() {
        return hkIndentity;
    }

    public String getQrcode() {
        return qrcode;
    }

    public BrickRoomBean getRoom() {
        return room;
    }

    public String getValidityEndAt() {
        return validityEndAt;
    }

    public String getValidityStartAt() {
        return validityStartAt;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHkIndentity(String hkIndentity) {
        this.hkIndentity = hkIndentity;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setRoom(BrickRoomBean room) {
        this.room = room;
    }

    public void setValidityEndAt(String validityEndAt) {
        this.validityEndAt = validityEndAt;
    }

    public void setValidityStartAt(String validityStartAt) {
        this.validityStartAt = validityStartAt;
    }

}
