/*
 * Holds one dynamic door password from the password response, plus the device name and purpose
 * text that VisitorCodeFragment writes in on the client before handing the bean to the password
 * page.
 */
package com.taldabex.community.common.thirdopendoor.telvozo.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class TelvoZoDynamicPasswordBean extends BaseBean {

    /**
     * Both times are plain long values with no checks here; nothing in this bean keeps startTime
     * at or before endTime.
     */
    private long endTime;       //失效时间
    private long startTime;     //生效时间
    /**
     * VisitorCodeFragment overwrites this with the door the user picked, once the password
     * response arrives.
     */
    private String deviceName;  //设备名字
    private String dynamicPassword; //密码
    /**
     * Also overwritten by VisitorCodeFragment, with the chosen visit purpose name.
     */
    private String targetDes;
    private int useTimes;

    public String getDeviceName() {
        return deviceName;
    }

    public String getDynamicPassword() {
        return dynamicPassword;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTargetDes() {
        return targetDes;
    }

    public int getUseTimes() {
        return useTimes;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDynamicPassword(String dynamicPassword) {
        this.dynamicPassword = dynamicPassword;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTargetDes(String targetDes) {
        this.targetDes = targetDes;
    }

    public void setUseTimes(int useTimes) {
        this.useTimes = useTimes;
    }
}
