/*
 * Carries one nullable Integer status with a getter and setter; this class gives none of its
 * values a meaning.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class MineHobbyConfigBean extends BaseBean {

    private Integer status;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
