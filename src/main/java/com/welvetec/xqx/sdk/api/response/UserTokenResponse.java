package com.welvetec.xqx.sdk.api.response;

/** Reply of get_token: the session token, the call service password and the user's id. */
public class UserTokenResponse {
    private String userToken;
    private String dPassword;
    private String userId;

    public String getUserToken() {
        return userToken;
    }

    public String getdPassword() {
        return dPassword;
    }

    public String getUserId() {
        return userId;
    }
}
