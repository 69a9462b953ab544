/*
 * Holds one key and one value, both strings, with no check or conversion on set or get.
 */
package com.taldabex.community.business.shop.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class ShopKeyValueBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
