/*
 * Holds one string, skip, behind a plain getter and setter that do no checking.
 */
package com.taldabex.community.global.business.webview.entity;

import com.selvevio.sdk.framework.bean.BaseBean;

public class WebSkipModelEntity extends BaseBean{
    private String skip;

    public String getSkip() {
        return skip;
    }

    public void setSkip(String skip) {
        this.skip = skip;
    }
}
