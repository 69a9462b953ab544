/*
 * Event carrying the bound BrickBindingRoomBean. The constructor is the only place it is set, so
 * the reference never changes after creation.
 */
package com.taldabex.community.global.constant.eventbus;

import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;

/**
 * 绑定商铺成功事件
 **/
public class AddHouseSuccessEvent extends BaseEvent {

    public AddHouseSuccessEvent(BrickBindingRoomBean room) {
        this.room = room;
    }

    public BrickBindingRoomBean getRoom() {
        return room;
    }

    private BrickBindingRoomBean room;
}
