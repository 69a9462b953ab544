/*
 * Wraps a single seg string with a getter and setter; the value is stored unchanged.
 */
package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class ManagerRobotSegBean extends BaseBean {

   private String seg;

    public String getSeg() {
        return seg;
    }

    public void setSeg(String seg) {
        this.seg = seg;
    }

}
