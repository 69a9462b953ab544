/*
 * Describes a visit-code request for a room. It is typed to SzShareData and gives its
 * QDBaseDataModel base the ProjectApi visitCode endpoint through Url and the key "data" through
 * Key. The fields are plain request parameters that callers fill through the setters before
 * sending.
 */
package com.taldabex.community.global.func.share.szshare;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class SzShareRequest extends QDBaseDataModel<SzShareData> {
    /**
     * Every field starts as null or zero until set, so openTimes, startTime and endTime read as 0
     * if a caller skips their setters.
     */
    private String roomId;
    private String projectId;
    private String accountId;
    private String reason;
    private long startTime;
    private long endTime;
    private int  openTimes;
    private String vistorType;

    @Override
    protected String Url() {
        // Endpoint constant taken from ApiUrls.ProjectApi.
        return ApiUrls.ProjectApi.visitCode;
    }
    @Override
    protected String Key() {
        // Fixed key "data", handed to the base model alongside the URL.
        return "data";
    }

    public String getAccountId() {
        return accountId;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getOpenTimes() {
        return openTimes;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getReason() {
        return reason;
    }

    public String getRoomId() {
        return roomId;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getVistorType() {
        return vistorType;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setOpenTimes(int openTimes) {
        this.openTimes = openTimes;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setVistorType(String vistorType) {
        this.vistorType = vistorType;
    }
}
