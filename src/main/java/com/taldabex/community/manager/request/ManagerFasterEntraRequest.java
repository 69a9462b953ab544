/*
 * Request for the service items offered when reporting a matter in one project, with the project
 * id supplied through resetParams.
 */
package com.taldabex.community.manager.request;

import com.taldabex.community.business.manager.bean.ManagerFasterEntraBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class ManagerFasterEntraRequest extends QDBaseDataModel<ManagerFasterEntraBean> {
    private String projectId;

    @Override
    protected String Url() {
        return ApiUrls.HousekeeperApi.reportServiceItems;
    }

    @Override
    protected String Key() {
        return "data";
    }

    public String getProjectId() {
        return projectId;
    }

    /**
     * ManagerRepository.getFasterEntries calls this with its own projectId argument right before
     * sending the request.
     */
    public void resetParams(String projectId) {
        this.projectId = projectId;
    }

}
