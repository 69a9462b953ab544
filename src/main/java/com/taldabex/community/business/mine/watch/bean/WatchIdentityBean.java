package com.taldabex.community.business.mine.watch.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * An identity the binder can take towards the watch's wearer (type sent, remark shown).
 */
public class WatchIdentityBean extends BaseBean {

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
