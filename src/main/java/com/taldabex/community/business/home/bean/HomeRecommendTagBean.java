/*
 * Carries one recommend tag, with an id, a name and an int type, each behind a plain getter and
 * setter.
 */
package com.taldabex.community.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class HomeRecommendTagBean extends BaseBean {

    private String id;
    private String name;
    /**
     * Primitive, so a tag with no type reads as 0.
     */
    private int type;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
