/*
 * Holds one alarm flag as a primitive boolean, so it reads false until set.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class MineCheckCloudAlarmBean extends BaseBean {

    private boolean alarmFlag;

    public boolean isAlarmFlag() {
        return alarmFlag;
    }

    public void setAlarmFlag(boolean alarmFlag) {
        this.alarmFlag = alarmFlag;
    }
}
