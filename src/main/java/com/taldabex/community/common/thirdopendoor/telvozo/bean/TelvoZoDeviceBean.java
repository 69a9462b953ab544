package com.taldabex.community.common.thirdopendoor.telvozo.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * A door device of the project: its name and serial number.
 */
public class TelvoZoDeviceBean extends BaseBean {

    private String deviceName;

    private String deviceSn;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }
}
