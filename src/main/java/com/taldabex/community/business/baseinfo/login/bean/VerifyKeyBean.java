/*
 * Holds a server message and a verification key string, set and read only through plain accessors;
 * neither field is checked or transformed.
 */
package com.taldabex.community.business.baseinfo.login.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class VerifyKeyBean extends BaseBean {
    private String message;
    private String verifyKey;

    public String getMessage() {
        return message;
    }

    public String getVerifyKey() {
        return verifyKey;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setVerifyKey(String verifyKey) {
        this.verifyKey = verifyKey;
    }
}
