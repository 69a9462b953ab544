/*
 * Pairs an address id with its address text; both are plain strings, read back unchanged and null
 * until set.
 */
package com.taldabex.community.business.shop.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class ShopPaddressBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private String id;
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
