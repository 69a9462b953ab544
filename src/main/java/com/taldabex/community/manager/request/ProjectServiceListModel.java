/*
 * Requests the service list of one project from the index endpoint, typed to a list of
 * ManagerHomeServiceBean under key "projectServiceList".
 */
package com.taldabex.community.manager.request;

import com.taldabex.community.business.manager.bean.ManagerHomeServiceBean;
import com.taldabex.community.constant.ApiUrls.HousekeeperApi;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

public class ProjectServiceListModel extends QDBaseDataModel<List<ManagerHomeServiceBean>> {
    private String projectId;

    public ProjectServiceListModel() {

    }

    public String getProjectId() {
        return projectId;
    }

    /**
     * The only way to set projectId; until it runs the field is null.
     */
    public void resetParams(String projectId) {
        this.projectId = projectId;
    }

    @Override
    protected String Key() {
        return "projectServiceList";
    }

    @Override
    protected String Url() {
        return HousekeeperApi.index;
    }
}
