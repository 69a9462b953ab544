package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * Where a butler or a repair-taking employee is: location switch (1 on), latitude and longitude,\nand the person's id, name, head image, project description and virtual phone number.
 */
public class ManagerHkLocationBean extends BaseBean {

    private int isLocation;
    private String latitude;
    private String longitude;
    private String userId;
    private String userName;
    private String headImage;
    private String projectDesc;
    private String virtualMobile;
    /** Set on the butlers' entries, which tells them apart from the employees'. */
    private boolean hk;

    public int getIsLocation() {
        return isLocation;
    }

    public void setIsLocation(int isLocation) {
        this.isLocation = isLocation;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getProjectDesc() {
        return projectDesc;
    }

    public void setProjectDesc(String projectDesc) {
        this.projectDesc = projectDesc;
    }

    public String getVirtualMobile() {
        return virtualMobile;
    }

    public void setVirtualMobile(String virtualMobile) {
        this.virtualMobile = virtualMobile;
    }

    public boolean isHk() {
        return hk;
    }

    public void setIsHk(boolean hk) {
        this.hk = hk;
    }
}
