/*
 * Requests the evaluation level and label configuration for one project, typed to
 * ManagerEvaluationConfigBean under key "data".
 */
package com.taldabex.community.manager.request;

import com.taldabex.community.business.manager.bean.ManagerEvaluationConfigBean;
import com.taldabex.community.constant.ApiUrls.HousekeeperApi;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class EvaluationConfigModel extends QDBaseDataModel<ManagerEvaluationConfigBean> {

    private String projectId ;

    /**
     * Unlike most models here, the project id is required at construction; setProjectId can still
     * replace it later.
     */
    public EvaluationConfigModel(String projectId){
        this.projectId = projectId;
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

    @Override
    protected String Url() {
        return HousekeeperApi.evaluateLevelAndLabelConfig;
    }
}
