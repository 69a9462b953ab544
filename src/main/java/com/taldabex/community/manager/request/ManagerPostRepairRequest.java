/*
 * Request for the property service list of one project and room, filled through two separate
 * setters and read back through the getters.
 */
package com.taldabex.community.manager.request;

import com.taldabex.community.business.manager.bean.ManagerNewPostRepairBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

/**
 * 物业报修请求
 */
public class ManagerPostRepairRequest extends QDBaseDataModel<ManagerNewPostRepairBean> {
    private String projectId;
    private String roomId;

    @Override
    protected String Url() {
        return ApiUrls.HousekeeperApi.propertyServiceList;
    }

    @Override
    protected String Key() {
        return "data";
    }

    public String getProjectId() {
        return projectId;
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * The two setters are independent of each other; an id not set before the request is sent
     * remains null.
     */
    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

}
