/*
 * Holds one String value, read and written through a plain getter and setter with no checks.
 */
package com.taldabex.community.business.mine.house.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class MineHouseVerifyPhoneBean extends BaseBean {
    /**
     * Kept as a String rather than a boolean, so any text, or null, passes through unchanged.
     */
    private String roomOwnerIs;

    public String getRoomOwnerIs() {
        return roomOwnerIs;
    }

    public void setRoomOwnerIs(String roomOwnerIs) {
        this.roomOwnerIs = roomOwnerIs;
    }
}
