/*
 * Logout event whose type tells how the user left.
 */
package com.taldabex.community.global.constant.eventbus;

/**
 * 功能说明: 用户退出事件
 **/
public class LogoutEvent extends BaseEvent {
    /**
     * type is expected to be TypeNormal (1) or TypeFromDemo (2) but is not validated.
     */
    public LogoutEvent(int type) {
        this.type = type;
    }

    /**
     * 正常退出标识
     */
    public final static int TypeNormal = 1;

    /**
     * 从标杆入口退出
     */
    public final static int TypeFromDemo = 2;

    private int type;

    public int getType() {
        return type;
    }
}
