/*
 * Holds two on/off settings, order messages and system messages, as primitives, so each reads
 * false until set and is never null.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class MineMsgSettingStatusBean extends BaseBean {

    private boolean orderMsg;
    private boolean sysMsg;

    public boolean isOrderMsg() {
        return orderMsg;
    }

    public boolean isSysMsg() {
        return sysMsg;
    }

    public void setOrderMsg(boolean orderMsg) {
        this.orderMsg = orderMsg;
    }

    public void setSysMsg(boolean sysMsg) {
        this.sysMsg = sysMsg;
    }
}
