/*
 * Request model for a dynamic door password. It carries the device serial, member and project ids,
 * a validity window and a use count, and yields a TelvoZoDynamicPasswordRes with "data" as its
 * Key. It does no validation of its own; VisitorCodeFragment checks its inputs before setting
 * them.
 */
package com.taldabex.community.common.thirdopendoor.telvozo.model;

import com.taldabex.community.common.thirdopendoor.telvozo.bean.TelvoZoDynamicPasswordRes;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class DynamicPasswordModel extends QDBaseDataModel<TelvoZoDynamicPasswordRes> {

    private String deviceSn;
    /**
     * When set from VisitorCodeFragment, endTime and startTime are epoch milliseconds, both
     * non-zero, with startTime no later than endTime.
     */
    private long endTime;
    private String memberId;
    private String projectId;
    private long startTime;
    /**
     * From VisitorCodeFragment this is 1, 3, 10 or -1, taken from its fixed purpose list.
     */
    private int useTimes;

    public String getDeviceSn() {
        return deviceSn;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getProjectId() {
        return projectId;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getUseTimes() {
        return useTimes;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setUseTimes(int useTimes) {
        this.useTimes = useTimes;
    }

    @Override
    protected String Url() {
        return ApiUrls.TelvozoApi.dynamicPassword;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
