/*
 * Pairs one BrickRoomBean room with a list of MineRoomMemberBean entries. Both references are
 * stored and returned unchanged, with no null handling.
 */
package com.taldabex.community.business.mine.house.bean;

import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class MineRoomBindMemberBean extends BaseBean {
    /**
     * Nothing here links the entries to the room; they are associated only by being held in the
     * same bean.
     */
    private List<MineRoomMemberBean> list;
    private BrickRoomBean room;

    public List<MineRoomMemberBean> getList() {
        return list;
    }

    public BrickRoomBean getRoom() {
        return room;
    }

    public void setList(List<MineRoomMemberBean> list) {
        this.list = list;
    }

    public void setRoom(BrickRoomBean room) {
        this.room = room;
    }
}
