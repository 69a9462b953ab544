/*
 * Carries the fields of an access-control application to the applyAccessControl endpoint, with the
 * base model typed to one ManagerAccessBean under the key "entity". The constructor seeds
 * accountId from the session cache and accessType with an empty string. Every other field starts
 * null and is filled through its own setter before sending.
 */
package com.taldabex.community.manager.request;

import com.taldabex.community.business.manager.bean.ManagerAccessBean;
import com.taldabex.community.constant.ApiUrls.HousekeeperApi;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class AccessSaveModel extends QDBaseDataModel<ManagerAccessBean> {

    private String accessType ;
    private String accessControlType ;
    private String roomId ;
    private String name ;
    private String phone ;
    private String purposeType ;
    private String purposeDateType ;
    private String accountId;

    public AccessSaveModel() {
        // The account id is read from UserCache when the object is built, not when it is sent, so
        // a later change is picked up only through setAccountId.
        accountId = UserCache.getAccountId2();
        // Starts as an empty string rather than null, so getAccessType returns a non-null value
        // even if its setter never runs.
        accessType = "";
    }

    public String getAccessControlType() {
        return accessControlType;
    }

    public String getAccessType() {
        return accessType;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPurposeDateType() {
        return purposeDateType;
    }

    public String getPurposeType() {
        return purposeType;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setAccessControlType(String accessControlType) {
        this.accessControlType = accessControlType;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPurposeDateType(String purposeDateType) {
        this.purposeDateType = purposeDateType;
    }

    public void setPurposeType(String purposeType) {
        this.purposeType = purposeType;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }


    @Override
    protected String Key() {
        return "entity";
    }

    @Override
    protected String Url() {
        return HousekeeperApi.applyAccessControl;
    }
}
