/*
 * Holds a type and a remark as two plain strings with getters and setters; this class defines no
 * allowed type values.
 */
package com.taldabex.community.business.watch.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class WatchIdentityBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private String type;
    private String remark;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
