package com.taldabex.community.global.func.im;

/**
 * The IM user ids: an app user's chat id is their account id with {@link #PREFIX} in front
 * (six characters, which UserCache.buildImUserInfo strips again).
 */
public class UserInfoCache {

    public static final String PREFIX = "qduid_";

    /**
     * The prefix of a chat target given by an account id; the same as {@link #PREFIX}.
     */
    public static final String ACCID_PREFIX = PREFIX;
}
