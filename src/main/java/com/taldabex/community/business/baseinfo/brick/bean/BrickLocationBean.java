/*
 * Pairs an id with a city string, both null until set; the accessors read and write the fields
 * directly.
 */
package com.taldabex.community.business.baseinfo.brick.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class BrickLocationBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private String id;
    private String city;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
