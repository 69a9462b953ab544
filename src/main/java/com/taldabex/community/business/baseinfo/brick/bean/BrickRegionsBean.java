/*
 * Holds a region: its name, a creation time string, its districts and two flags, isApp and isWx,
 * kept as strings. It has plain accessors only.
 */
package com.taldabex.community.business.baseinfo.brick.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.ArrayList;

/**
 * 大区实体类
 */
public class BrickRegionsBean  extends BaseBean {
    private String createAt;
    /**
     * Typed as ArrayList rather than List, so setDistricts accepts only that class.
     */
    private ArrayList<BrickDistrictsBean> districts;
    /**
     * Defaults to the string "-1" rather than null, so getId returns non-null until null is set
     * explicitly.
     */
    private String id = "-1";
    private String isApp;
    private String isWx;
    private String name;

    public String getCreateAt() {
        return createAt;
    }

    public ArrayList<BrickDistrictsBean> getDistricts() {
        return districts;
    }

    public String getId() {
        return id;
    }

    public String getIsApp() {
        return isApp;
    }

    public String getIsWx() {
        return isWx;
    }

    public String getName() {
        return name;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setDistricts(ArrayList<BrickDistrictsBean> districts) {
        this.districts = districts;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsApp(String isApp) {
        this.isApp = isApp;
    }

    public void setIsWx(String isWx) {
        this.isWx = isWx;
    }

    public void setName(String name) {
        this.name = name;
    }
}
