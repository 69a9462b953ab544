/*
 * Holds the address picked in an area or project choice together with the kind of choice that
 * produced it. Only the choice type comes in through the constructor; every id and name starts
 * null and is filled later through its own setter.
 */
package com.taldabex.community.business.mine.address.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.taldabex.community.business.mine.address.enums.AddressEnums;

/**
 * The address picked in the area or project choice, with which of the two was picked.
 */
public class SelectedAddressBean extends BaseBean {

    /**
     * Set by the only constructor and changeable later; the constructor does not check it against
     * null.
     */
    private AddressEnums.SelectedProjectType selectedProjectType;
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String areaId;
    private String areaName;
    private String projectId;
    private String projectName;

    /**
     * No other constructor, so every instance is made with its choice type given at creation.
     */
    public SelectedAddressBean(AddressEnums.SelectedProjectType selectedProjectType) {
        this.selectedProjectType = selectedProjectType;
    }

    public AddressEnums.SelectedProjectType getSelectedProjectType() {
        return selectedProjectType;
    }

    public void setSelectedProjectType(AddressEnums.SelectedProjectType selectedProjectType) {
        this.selectedProjectType = selectedProjectType;
    }

    /**
     * Id and name come as separate fields and setters; nothing here keeps a pair in step, so that
     * is up to the caller.
     */
    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * Returns null until setProjectName is called.
     */
    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
}
