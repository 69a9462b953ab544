/*
 * Holds two lists of ManagerHkLocationBean, one under the emp name and one under the hk name, plus
 * an isLocation value. All three are exposed by plain accessors with no checks.
 */
package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class ManagerContactButlerBean extends BaseBean {
    private List<ManagerHkLocationBean> empLocationList;
    private List<ManagerHkLocationBean> hkLocationList;
    /**
     * Boxed Integer, so it is null until set, and unboxing a null to int would throw; no meaning
     * for its values is fixed in this class.
     */
    private Integer isLocation;

    public List<ManagerHkLocationBean> getEmpLocationList() {
        return empLocationList;
    }

    public List<ManagerHkLocationBean> getHkLocationList() {
        return hkLocationList;
    }

    public Integer getIsLocation() {
        return isLocation;
    }

    public void setEmpLocationList(List<ManagerHkLocationBean> empLocationList) {
        this.empLocationList = empLocationList;
    }

    public void setHkLocationList(List<ManagerHkLocationBean> hkLocationList) {
        this.hkLocationList = hkLocationList;
    }

    public void setIsLocation(Integer isLocation) {
        this.isLocation = isLocation;
    }

}
