/*
 * Holds one project: its id and name, a distance, province, city, district and area ids with
 * names, street info, rent and demo flags, and two lists, of BrickConcats and of BrickGroupsBean.
 * BrickProjectBeanList carries a list of these projects. The accessors read and write the fields
 * directly. hasGroup is the one method with logic, and it reads the group list only through
 * getGroups.
 */
package com.taldabex.community.business.baseinfo.brick.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class BrickProjectBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    /**
     * May be null; nothing here fills in an empty list.
     */
    private List<BrickConcats> concats;
    /**
     * Kept as a string; nothing here parses or formats it.
     */
    private String distance;
    /**
     * Province, city, district and area each come as an id and a name in separate fields, so
     * setting only one of a pair leaves the other unchanged.
     */
    private String provinceId;
    private String provinceName;
    /**
     * A primitive int, so an absent city id reads as 0, while the string ids read as null.
     */
    private int cityId;
    private String cityName;
    private String districtId;
    private String districtName;
    private String areaId;
    private String areaName;
    private String streetInfo;
    /**
     * isRent is a string while isDemo is an int, so the two flags are checked differently: null
     * versus 0.
     */
    private String isRent;
    /**
     * A primitive int, so an absent value reads as 0.
     */
    private int isDemo;
    /**
     * getGroups and setGroups read and write this field despite the differing names.
     */
    private List<BrickGroupsBean> brickGroupsBean;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public List<BrickConcats> getConcats() {
        return concats;
    }

    public String getDistance() {
        return distance;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    /**
     * Returns the stored list itself, which may be null; hasGroup is the null-safe test to use
     * before iterating.
     */
    public List<BrickGroupsBean> getGroups() {
        return brickGroupsBean;
    }

    public String getId() {
        return id;
    }

    public int getIsDemo() {
        return isDemo;
    }

    public String getIsRent() {
        return isRent;
    }

    public String getName() {
        return name;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getStreetInfo() {
        return streetInfo;
    }

    public boolean hasGroup() {
        // True only for a non-null, non-empty group list, so callers can skip their own null
        // check.
        return getGroups() != null && !getGroups().isEmpty();
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * Takes an int, unlike the string ids here, so a caller holding a string city id, such as the
     * cityId of BrickProjectGpsRequest, must convert it first.
     */
    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setConcats(List<BrickConcats> concats) {
        this.concats = concats;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    /**
     * Stores the given reference; passing null or an empty list makes hasGroup return false.
     */
    public void setGroups(List<BrickGroupsBean> brickGroupsBean) {
        this.brickGroupsBean = brickGroupsBean;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDemo(int isDemo) {
        this.isDemo = isDemo;
    }

    public void setIsRent(String isRent) {
        this.isRent = isRent;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setStreetInfo(String streetInfo) {
        this.streetInfo = streetInfo;
    }
}
