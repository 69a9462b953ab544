/*
 * Holds an integral points value as a string, with a plain getter and setter on top of BaseBean.
 */
package com.taldabex.community.business.baseinfo.login.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class CheckIntegralPointsBean extends BaseBean {
    private String integralPoints;                //积分值
    public String getIntegralPoints() {
        return integralPoints;
    }
    public void setIntegralPoints(String integralPoints) {
        this.integralPoints = integralPoints;
    }
}
