/*
 * Holds one tip string from a hobby configuration update, stored and returned unchanged, and null
 * until set.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class MineUpdateHobbyConfigBean extends BaseBean {

    private String tipInfo;

    public String getTipInfo() {
        return tipInfo;
    }

    public void setTipInfo(String tipInfo) {
        this.tipInfo = tipInfo;
    }
}
