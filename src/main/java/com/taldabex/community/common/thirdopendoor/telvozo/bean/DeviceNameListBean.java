package com.taldabex.community.common.thirdopendoor.telvozo.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * The names of the doors the member may open over Bluetooth.
 */
public class DeviceNameListBean extends BaseBean {

    private List<String> deviceNameList;

    public List<String> getDeviceNameList() {
        return deviceNameList;
    }

    public void setDeviceNameList(List<String> deviceNameList) {
        this.deviceNameList = deviceNameList;
    }
}
