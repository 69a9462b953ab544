/*
 * Request model for the participating entrance guard task endpoint. It holds the member, project,
 * execute type, task and tmfId values that are set before the request.
 */
package com.taldabex.community.global.opendoor.model;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

public class ParticipatingEntranceGuardTaskModel extends QDBaseDataModel<BaseBean> {


    @Override
    protected String Url() {
        return ApiUrls.MemberTaskApi.participatingEntranceGuardTask;
    }

    /**
     * Taken from UserCache once, when the model is built. A later account change does not reach an
     * existing instance unless setMemberId is called.
     */
    private String memberId= UserCache.getMemberIdString();
    /**
     * projectId, executeType, taskId and tmfId stay null until their setters are called; nothing
     * in this class fills them.
     */
    private String projectId;
    private String executeType;
    private String taskId;
    private String tmfId;

    public String getExecuteType() {
        return executeType;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTmfId() {
        return tmfId;
    }

    public void setExecuteType(String executeType) {
        this.executeType = executeType;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTmfId(String tmfId) {
        this.tmfId = tmfId;
    }

    /**
     * Returns "noParser" with a bare BaseBean result, like BatchBluetoothLogModel.
     */
    @Override
    protected String Key() {
        return "noParser";
    }
}
