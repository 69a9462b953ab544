/*
 * Holds a project id, a project name and a city name, each a String that stays null until its
 * setter runs; nothing here checks or links them.
 */
package com.taldabex.community.business.mine.propertyfeeinstead.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * A project in which the member has houses for property fee deduction.
 */
public class PropertyDeductionProjectBean extends BaseBean {

    /**
     * The id is text, so two ids match only through equals, not ==.
     */
    private String projectId;
    private String projectName;
    private String cityName;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
