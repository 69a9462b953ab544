/*
 * Wraps a LoginBean entity together with a count. Both are stored and returned by reference, with
 * no validation.
 */
package com.taldabex.community.business.community.bean;

import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 个人主页信息
 */
public class PersonBean extends BaseBean {
    //	entity: LoginBean,
    private LoginBean entity;
    //	dynamicCount: Number,
    private Integer dynamicCount;

    /**
     * Returns a boxed Integer that stays null until it is set, so unboxing it into an int before a
     * null check would throw.
     */
    public Integer getDynamicCount() {
        return dynamicCount;
    }

    public LoginBean getEntity() {
        return entity;
    }

    public void setDynamicCount(Integer dynamicCount) {
        this.dynamicCount = dynamicCount;
    }

    public void setEntity(LoginBean entity) {
        this.entity = entity;
    }
}
