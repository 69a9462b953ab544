/*
 * One family number set on a watch, a name and a phone string. WatchPhoneInfoBean carries a list
 * of these next to the watch's own number.
 */
package com.taldabex.community.business.mine.watch.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * A family number set on a watch.
 */
public class WatchFamilyInfoBean extends BaseBean {

    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
