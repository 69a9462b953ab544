package com.taldabex.community.global.func.netty.msg;

/** The heartbeat that keeps the robot chat connection open. */
public class RequestHeartMsg extends BaseMsg {
    public RequestHeartMsg() {
        super(NettyRequestType.HEART);
    }
}
