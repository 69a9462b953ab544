/*
 * Request model for the services and settings one project has opened. It names the project API's
 * propertyServiceByProjectId address as its Url and "list" as its Key, typed as
 * ManagerProjectPropertyServiceBean items. ProjectPropertyManager sets projectId before each
 * request.
 */
package com.taldabex.community.property;

import com.taldabex.community.business.manager.bean.ManagerProjectPropertyServiceBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

/**
 * Asks for the services and settings the current project has opened (its properties).
 */
public class ProjectPropertyModel extends QDBaseDataModel<List<ManagerProjectPropertyServiceBean>> {
    private String projectId;

    @Override
    protected String Url() {
        return ApiUrls.ProjectApi.propertyServiceByProjectId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    @Override
    protected String Key() {
        return "list";
    }
}
