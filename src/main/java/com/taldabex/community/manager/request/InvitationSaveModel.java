/*
 * Builds a visitor invitation for the inviteUser endpoint, typed to ManagerInvitationBean with key
 * "entity". The constructor copies the account and member ids from the session cache and turns on
 * the custom-error setting for this request. The invitation details (name, validity time,
 * description, hkIndentity, project and room) start null and must be set through their setters.
 */
package com.taldabex.community.manager.request;

import com.taldabex.community.business.manager.bean.ManagerInvitationBean;
import com.taldabex.community.constant.ApiUrls.HousekeeperApi;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class InvitationSaveModel extends QDBaseDataModel<ManagerInvitationBean> {

    private String accountId ;
    private String memberId ;

    private String name ;
    private String validityTime ;
    private String desc ;
    private String hkIndentity ;
    private String projectId ;
    private String roomId ;

    public InvitationSaveModel(){
        // Both ids are read only once, here; if the logged-in user changes before sending, the
        // setters must be called to refresh them.
        accountId = UserCache.getAccountId2();
        memberId = UserCache.getMemberIdString();
        // Settings() is inherited from the base model, and this flag is set once per instance, so
        // every send of this object uses it; no other model in this package sets it.
        Settings().setCustomError(true);
    }

    public String getAccountId() {
        return accountId;
    }

    public String getDesc() {
        return desc;
    }

    public String getHkIndentity() {
        return hkIndentity;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getValidityTime() {
        return validityTime;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHkIndentity(String hkIndentity) {
        this.hkIndentity = hkIndentity;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setValidityTime(String validityTime) {
        this.validityTime = validityTime;
    }


    @Override
    protected String Key() {
        return "entity";
    }

    @Override
    protected String Url() {
        return HousekeeperApi.inviteUser;
    }
}
