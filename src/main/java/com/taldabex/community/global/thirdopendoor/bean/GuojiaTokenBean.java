/*
 * Response bean holding a client id and a token as plain strings, with getters and setters and no
 * checks; it extends the SDK's BaseBean.
 */
package com.taldabex.community.global.thirdopendoor.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class GuojiaTokenBean extends BaseBean {

    private String guojiaClientId;


    private String token;


    public String getGuojiaClientId() {
        return guojiaClientId;
    }

    public String getToken() {
        return token;
    }

    public void setGuojiaClientId(String guojiaClientId) {
        this.guojiaClientId = guojiaClientId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
