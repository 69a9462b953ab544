package com.taldabex.community.global.func.netty.msg;

import com.taldabex.community.session.cache.UserCache;

/** The login packet sent first on a new connection: who is connecting. */
public class RequestFirstMsg extends BaseMsg {
    private final String accountId;
    private final String token;

    public RequestFirstMsg() {
        super(NettyRequestType.FIRST);
        accountId = UserCache.getAccountId2();
        token = UserCache.getUserToken2();
    }

    public String getAccountId() {
        return accountId;
    }

    public String getToken() {
        return token;
    }
}
