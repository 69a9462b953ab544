/*
 * Request model for ApiUrls.EntranceCardApi.bindAuth with a ValidateResult result. Unlike the card
 * models it carries only a project id, set by the constructor or the setter, and Key() returns
 * "data".
 */
package com.taldabex.community.module.mine.accesscard.model;

import com.taldabex.community.business.mine.accesscard.bean.ValidateResult;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class ProjectValidateModel extends QDBaseDataModel<ValidateResult>{

    public String projectId;

    public ProjectValidateModel(String projectId) {
        this.projectId = projectId;
    }

    @Override
    protected String Url() {
        return ApiUrls.EntranceCardApi.bindAuth;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
