/*
 * Plain bean holding a token string and a toast string, exposed through getters and setters.
 */
package com.taldabex.community.framework.http.model;

import com.selvevio.sdk.framework.bean.BaseBean;

public class GetTokenBean extends BaseBean {
    private String toast;
    private String token;


    public String getToast() {
        return toast;
    }

    public String getToken() {
        return token;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
