/*
 * Carries one system time as a nullable Long, with a getter and a setter.
 */
package com.taldabex.community.business.baseinfo.brick.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class BrickSysTimeBean extends BaseBean {
    private Long sysTime;

    public Long getSysTime() {
        return sysTime;
    }

    public void setSysTime(Long sysTime) {
        this.sysTime = sysTime;
    }
}
