/*
 * Holds one history entry with a name, a device name, a gate location and a creation time.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class MineThroughHistoryBean extends BaseBean {

    private String name;
    private String deviceName;
    private String gateLocation;
    /**
     * Boxed Long, so it is null until set, and unboxing that null throws NullPointerException.
     */
    private Long createTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getGateLocation() {
        return gateLocation;
    }

    public void setGateLocation(String gateLocation) {
        this.gateLocation = gateLocation;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
