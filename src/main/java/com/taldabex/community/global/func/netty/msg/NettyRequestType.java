package com.taldabex.community.global.func.netty.msg;

/**
 * The kinds of packet the app sends over the robot chat connection: the login packet after
 * connecting, the heartbeat, a question, and feedback on an answer.
 */
public enum NettyRequestType {
    FIRST(1),
    HEART(2),
    TEXT(3),
    FEDD_BACK(4);

    private final int value;

    NettyRequestType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
