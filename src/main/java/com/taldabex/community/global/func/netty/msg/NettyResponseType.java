package com.taldabex.community.global.func.netty.msg;

/**
 * The kinds of packet the server sends: an answer, the answer to feedback, and LOGOUT, which ends
 * the session on this device because the account signed in elsewhere. Unknown types read as
 * UNKNOWN.
 */
public enum NettyResponseType {
    UNKNOWN(0),
    TEXT(3),
    FEDD_BACK(4),
    LOGOUT(5);

    private final int value;

    NettyResponseType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static NettyResponseType getType(int value) {
        for (NettyResponseType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
