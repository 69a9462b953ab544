/*
 * Pairs a skip model string with a message string, each kept and returned unchanged through a
 * plain getter and setter, with no check tying the two together.
 */
package com.taldabex.community.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class HomeCustomServiceSkipBean extends BaseBean {

    private String skipModel;
    private String msg;

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
