/*
 * Holds a single md5_login_token string with its getter and setter.
 */
package com.welvetec.xqx.sdk.message;

public class LoginToken {

    private String md5_login_token;

    public String getMd5_login_token() {
        return md5_login_token;
    }

    public void setMd5_login_token(String md5_login_token) {
        this.md5_login_token = md5_login_token;
    }

}
