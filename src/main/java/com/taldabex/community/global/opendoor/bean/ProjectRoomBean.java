/*
 * Wraps a single BrickRoomBean as one entry of a MemberBindRoomGroupDTO room list.
 */
package com.taldabex.community.global.opendoor.bean;

import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.selvevio.sdk.framework.bean.BaseBean;

public class ProjectRoomBean extends BaseBean{
    private BrickRoomBean room;

    public BrickRoomBean getRoom() {
        return room;
    }

    public void setRoom(BrickRoomBean room) {
        this.room = room;
    }
}
