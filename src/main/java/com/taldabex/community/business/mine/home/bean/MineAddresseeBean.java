/*
 * Keeps one address as text properties plus a few flags and an edit mode, read and written through
 * plain getters and setters. Two helpers turn raw fields into answers: isDefaultAddress reads
 * defaultFlag and hasGroupInfo reads groupAddressStatus, and each returns false when its field is
 * null. The setters store what they are given without any check, so in this class those two
 * helpers are the only places where a raw value gets a meaning.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.taldabex.community.business.mine.address.enums.AddressEnums;

/**
 * A delivery address of the member (its project, room, group and region), parsed from the server's json; defaultFlag "1" marks the default address, gender is "0" or "1".
 */
public class MineAddresseeBean extends BaseBean {

    private String id;
    private String memberId;
    private String name;
    private String mobile;
    private String phone;
    private String gender;
    private String postCode;
    /**
     * Each region level is held as an id and a name set by separate setters, so nothing here keeps
     * the pair in step.
     */
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String areaId;
    private String areaName;
    /**
     * Project, group and room follow the same id plus name pattern, and nothing links the id to
     * the name.
     */
    private String projectId;
    private String projectName;
    private String groupId;
    private String groupName;
    private String roomId;
    private String roomName;
    private String street;
    /**
     * Three address texts are kept side by side; none is built from the others or from the region
     * names.
     */
    private String address;
    private String addressStr;
    private String groupAddress;
    /**
     * Integer rather than int, so a status the server leaves out stays null; hasGroupInfo treats
     * null like any value other than 1.
     */
    private Integer groupAddressStatus;
    /**
     * Kept as text; only the exact string "1" counts as default in isDefaultAddress.
     */
    private String defaultFlag;
    private String addressBusinessType;
    /**
     * An int, so it reads 0 until set; this class gives its values no meaning.
     */
    private int isSetting;
    /**
     * Plain booleans start false, so a new bean is neither an update nor a project address until a
     * setter says so.
     */
    private boolean updateAddress;
    private boolean projectAddress;
    /**
     * Null until set, and no method in this class reads it.
     */
    private AddressEnums.EditAddressType editAddressType;
    /** Set on the shop's side when the address lies outside the mrx delivery range. */
    public boolean mrxInvalidRange;

    /**
     * Uses "1".equals so a null flag gives false instead of throwing; "01" or " 1" also give
     * false, since the match is exact.
     */
    public boolean isDefaultAddress() {
        return "1".equals(defaultFlag);
    }

    /**
     * The null check must come first, because comparing a null Integer with 1 unboxes it and
     * throws a NullPointerException; with a value, == 1 compares numbers, so 1 gives true while 0
     * or 2 give false.
     */
    public boolean hasGroupInfo() {
        return groupAddressStatus != null && groupAddressStatus == 1;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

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

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressStr() {
        return addressStr;
    }

    public void setAddressStr(String addressStr) {
        this.addressStr = addressStr;
    }

    public String getGroupAddress() {
        return groupAddress;
    }

    public void setGroupAddress(String groupAddress) {
        this.groupAddress = groupAddress;
    }

    /**
     * Returns the raw status, which may be null; comparing it directly needs that case handled, as
     * hasGroupInfo does.
     */
    public Integer getGroupAddressStatus() {
        return groupAddressStatus;
    }

    public void setGroupAddressStatus(Integer groupAddressStatus) {
        this.groupAddressStatus = groupAddressStatus;
    }

    /**
     * Returns the raw flag text; isDefaultAddress is the null-safe test of it.
     */
    public String getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(String defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public String getAddressBusinessType() {
        return addressBusinessType;
    }

    public void setAddressBusinessType(String addressBusinessType) {
        this.addressBusinessType = addressBusinessType;
    }

    public int getIsSetting() {
        return isSetting;
    }

    public void setIsSetting(int isSetting) {
        this.isSetting = isSetting;
    }

    public boolean isUpdateAddress() {
        return updateAddress;
    }

    public void setUpdateAddress(boolean updateAddress) {
        this.updateAddress = updateAddress;
    }

    public boolean isProjectAddress() {
        return projectAddress;
    }

    public void setProjectAddress(boolean projectAddress) {
        this.projectAddress = projectAddress;
    }

    public AddressEnums.EditAddressType getEditAddressType() {
        return editAddressType;
    }

    public void setEditAddressType(AddressEnums.EditAddressType editAddressType) {
        this.editAddressType = editAddressType;
    }
}
