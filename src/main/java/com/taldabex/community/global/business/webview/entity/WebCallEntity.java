/*
 * Wraps one string for a dial request behind a plain getter and setter that do no checking.
 */
package com.taldabex.community.global.business.webview.entity;

import com.selvevio.sdk.framework.bean.BaseBean;

public class WebCallEntity extends BaseBean{

    /**
     * kQDDialNum : 电话号码
     */
    private String kQDDialNum;

    public String getkQDDialNum() {
        return kQDDialNum;
    }

    public void setkQDDialNum(String kQDDialNum) {
        this.kQDDialNum = kQDDialNum;
    }
}
