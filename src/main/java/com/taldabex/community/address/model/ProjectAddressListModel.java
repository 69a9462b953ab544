/*
 * Holds the query for projects under a district. It is tied to
 * ReceiveAddressApi.projectListByDistrictId and typed to a List of BrickAddressProjectBean. All
 * four values are strings with plain getters and setters and no validation.
 */
package com.taldabex.community.address.model;

import com.taldabex.community.business.baseinfo.brick.bean.BrickAddressProjectBean;
import com.taldabex.community.constant.ApiUrls.MallApi.ReceiveAddressApi;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

/**
 * 查询区域下项目列表
 */
public class ProjectAddressListModel extends QDBaseDataModel<List<BrickAddressProjectBean>> {
    
    private String districtId;//区域ID
    private String type;//查询项目的类型
    /**
     * This is the only field with an initial value: it reads "0" until setIsIncludeVirtual
     * replaces it, while districtId, type and regionId stay null until they are set.
     */
    private String isIncludeVirtual = "0";//是否包含虚拟项目,默认为0

    private String regionId;
    
    @Override
    protected String Key() {
        // Returns "list", the same key AddressListModel uses for its List-typed result.
        return "list";
    }

    @Override
    protected String Url() {
        return ReceiveAddressApi.projectListByDistrictId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getIsIncludeVirtual() {
        return isIncludeVirtual;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getType() {
        return type;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setIsIncludeVirtual(String isIncludeVirtual) {
        this.isIncludeVirtual = isIncludeVirtual;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
