/*
 * Builds the request for adding a receive address from a MineAddresseeBean and is tied to
 * ReceiveAddressApi.addReceiveMessage. setData copies the contact fields directly, then hands the
 * location fields to the private setCommonData, which applies emptiness rules. setCommonData is
 * private and reached only through setData, so setData is the single way to fill the model from a
 * bean. Unlike AddressSaveModel, this model carries no id or phone field.
 */
package com.taldabex.community.address.model;

import android.text.TextUtils;

import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.constant.ApiUrls.MallApi.ReceiveAddressApi;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

/**
 * 新增地址
 */

public class AddressEditModel extends QDBaseDataModel<MineAddresseeBean> {
    @Override
    protected String Url() {
        return ReceiveAddressApi.addReceiveMessage;
    }

    @Override
    protected String Key() {
        return "entity";
    }

    //会员id
    private String memberId;

    //地址业务一级类型
    private String addressBusinessType;

    //联系人名称
    private String name;

    //联系人电话
    private String mobile;

    //邮政编码
    private String postCode;

    //收货详细地址
    private String address;

    //街道地址
    private String street;

    //是否为默认地址
    private String defaultFlag;

    //目标id
    private String roomId;

    /**
     * Group id. After setData this is never null: setCommonData writes "" here when the bean's
     * group id is null or empty.
     */
    private String groupId;

    //目标名称
    private String roomName;
    //所属项目id
    private String projectId;
    //所属项目名称
    private String projectName;
    //所属省份id
    private String provinceId;
    //所属省份名称
    private String provinceName;
    //所属城市id
    private String cityId;
    //所属城市名称
    private String cityName;
    //所属区域id
    private String areaId;
    //所属区域名称
    private String areaName;
    //性别
    private String gender;

    /**
     * Copies location fields under two different emptiness policies, using TextUtils.isEmpty,
     * which treats null and "" alike. Province, city and area are copied only when their id is
     * non-empty and are otherwise left untouched, so earlier values survive, and on a fresh model
     * they stay null. Project, group, room, street and address are always overwritten, with ""
     * written when the source is empty, so after this call none of them is null. Each name follows
     * its id: a name is copied only when its id is present, even if the name itself is empty.
     */
    private void setCommonData(MineAddresseeBean bean) {
        // Example: a bean with provinceId "" leaves this model's provinceId and provinceName
        // unchanged, whereas a bean with roomId "" sets both roomId and roomName to "".
        if (!TextUtils.isEmpty(bean.getProvinceId())) {
            this.setProvinceId(bean.getProvinceId());
            this.setProvinceName(bean.getProvinceName());
        }
        if (!TextUtils.isEmpty(bean.getCityId())) {
            this.setCityId(bean.getCityId());
            this.setCityName(bean.getCityName());
        }
        if (!TextUtils.isEmpty(bean.getAreaId())) {
            this.setAreaId(bean.getAreaId());
            this.setAreaName(bean.getAreaName());
        }
        if (!TextUtils.isEmpty(bean.getProjectId())) {
            this.setProjectId(bean.getProjectId());
            this.setProjectName(bean.getProjectName());
        } else {
            this.setProjectId("");
            this.setProjectName("");
        }
        if (!TextUtils.isEmpty(bean.getGroupId()))
            this.setGroupId(bean.getGroupId());
        else
            this.setGroupId("");
        if (!TextUtils.isEmpty(bean.getRoomId())) {
            this.setRoomId(bean.getRoomId());
            this.setRoomName(bean.getRoomName());
        } else {
            this.setRoomId("");
            this.setRoomName("");
        }
        //街道仅在有所属项目时保留
        if (!(TextUtils.isEmpty(bean.getStreet()) || TextUtils.isEmpty(bean.getProjectId())))
            this.setStreet(bean.getStreet());
        else
            this.setStreet("");
        if (!(TextUtils.isEmpty(bean.getAddress())))
            this.setAddress(bean.getAddress());
        else
            this.setAddress("");
    }

    public String getAddress() {
        return address;
    }

    public String getAddressBusinessType() {
        return addressBusinessType;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDefaultFlag() {
        return defaultFlag;
    }

    public String getGender() {
        return gender;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getStreet() {
        return street;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressBusinessType(String addressBusinessType) {
        this.addressBusinessType = addressBusinessType;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * The bean must be non-null, since every line dereferences it. The seven contact fields are
     * copied unchanged, nulls included, before setCommonData runs, so only the location fields are
     * normalised to "".
     */
    public void setData(MineAddresseeBean bean) {
        setMemberId(bean.getMemberId());
        setAddressBusinessType(bean.getAddressBusinessType());
        setName(bean.getName());
        setMobile(bean.getMobile());
        setPostCode(bean.getPostCode());
        setGender(bean.getGender());
        setDefaultFlag(bean.getDefaultFlag());
        setCommonData(bean);
    }

    public void setDefaultFlag(String defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setStreet(String street) {
        this.street = street;
    }

}
