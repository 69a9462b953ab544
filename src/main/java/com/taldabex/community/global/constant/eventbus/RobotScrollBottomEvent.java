package com.taldabex.community.global.constant.eventbus;

/**
 * 功能说明: 机器人聊天列表滚动到底部; type 2 scrolls once more after the feedback item is laid out.
 **/
public class RobotScrollBottomEvent extends BaseEvent {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
