/*
 * Carries a contact's mobile number and name as plain strings on the SDK's BaseBean. Neither value
 * is checked or formatted, and each stays null until its setter is called.
 */
package com.taldabex.community.global.webview.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * The contact last entered on the beautiful-live form (BeautifulLiveService.getLastConcat).
 */
public class BeautifulLiveLastConcatBean extends BaseBean {
    private String mobile;
    private String name;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
