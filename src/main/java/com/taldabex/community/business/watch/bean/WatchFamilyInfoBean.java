/*
 * Pairs a name with a phone number as two plain strings; WatchPhoneInfoBean keeps a list of these
 * alongside the watch's own number.
 */
package com.taldabex.community.business.watch.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class WatchFamilyInfoBean extends BaseBean {
    private static final long serialVersionUID = 1L;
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
