/*
 * Holds one login token string in the field login_token, with a getter and setter.
 */
package com.welvetec.xqx.sdk.api.response;

public class LoginTokenResponse {
    private String login_token;

    public String getLogin_token() {
        return login_token;
    }

    public void setLogin_token(String login_token) {
        this.login_token = login_token;
    }
}
