package com.taldabex.community.global.func.netty.msg;

/**
 * A packet the app sends over the robot chat connection; type is a NettyRequestType value.
 */
public class BaseMsg {
    private int type;

    public BaseMsg(NettyRequestType requestType) {
        this.type = requestType.getValue();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
