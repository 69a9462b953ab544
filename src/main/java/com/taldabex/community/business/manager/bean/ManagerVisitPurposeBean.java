package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * A purpose of a visit (agent viewing, moving, decoration, friends): its name, its type as the
 * visitor pass sends it, and how many times a pass for it opens the door (none or negative: no
 * limit).
 */
public class ManagerVisitPurposeBean extends BaseBean {

    private String purposeName;

    private String purposeType;

    private Integer validTimes;

    public ManagerVisitPurposeBean() {
    }

    public ManagerVisitPurposeBean(String purposeName, Integer validTimes) {
        this.purposeName = purposeName;
        this.validTimes = validTimes;
    }

    public String getPurposeName() {
        return purposeName;
    }

    public void setPurposeName(String purposeName) {
        this.purposeName = purposeName;
    }

    public String getPurposeType() {
        return purposeType;
    }

    public void setPurposeType(String purposeType) {
        this.purposeType = purposeType;
    }

    public Integer getValidTimes() {
        return validTimes;
    }

    public void setValidTimes(Integer validTimes) {
        this.validTimes = validTimes;
    }
}
