package com.taldabex.community.business.mine.propertyfeeinstead.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * A house of a project, as described for property fee deduction.
 */
public class PropertyDeductionHouseBean extends BaseBean {

    private String roomId;
    private String roomDes;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomDes() {
        return roomDes;
    }

    public void setRoomDes(String roomDes) {
        this.roomDes = roomDes;
    }
}
