package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * What a message leads to: serviceType 2 opens skipUrl in a web page, 1 opens the screen of subType.
 */
public class MineMsgEntityBean extends BaseBean {

    private Integer serviceType;
    private String subType;
    private String skipUrl;

    public Integer getServiceType() {
        return serviceType;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }
}
