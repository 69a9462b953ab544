/*
 * A project bean with id, name and street strings plus an int isGroupAddress flag. Each field has
 * a plain getter and setter with no checks.
 */
package com.taldabex.community.business.baseinfo.brick.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class BrickAddressProjectBean extends BaseBean {
    /**
     * A fixed id that keeps Java serialization of this bean stable when fields change.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String street;
    /**
     * An int rather than a boolean; it reads 0 until it is set.
     */
    private int isGroupAddress;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public int getIsGroupAddress() {
        return isGroupAddress;
    }

    public void setIsGroupAddress(int isGroupAddress) {
        this.isGroupAddress = isGroupAddress;
    }
}
