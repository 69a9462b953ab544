/*
 * Holds a description, an hkIndentity string, a qrcode string and a room. The room is a full
 * BrickRoomBean, so its project, building and mobile numbers come with it. All four fields are
 * null until set.
 */
package com.taldabex.community.business.baseinfo.login.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;

public class LoginCodeUserbean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private String description;
    private String hkIndentity;
    private String qrcode;
    /**
     * Stored by reference; changes made through getRoom alter this bean's room.
     */
    private BrickRoomBean room;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHkIndentity() {
        return hkIndentity;
    }

    public void setHkIndentity(String hkIndentity) {
        this.hkIndentity = hkIndentity;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public BrickRoomBean getRoom() {
        return room;
    }

    public void setRoom(BrickRoomBean room) {
        this.room = room;
    }
}
