/*
 * A request model that pairs the BrickApi.project URL with the "entity" response key and parses
 * the result into a BrickProjectBean. The caller sets projectId before sending.
 */
package com.taldabex.community.brick.request;

import com.taldabex.community.business.baseinfo.brick.bean.BrickProjectBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

/**
 * One project (its groups and contacts) by id, from BrickApi.project.
 */
public class ProjectDetailRequest extends QDBaseDataModel<BrickProjectBean> {
    /**
     * The project id the caller sets; null until setProjectId is called.
     */
    private String projectId;

    @Override
    protected String Key() {
        return "entity";
    }

    @Override
    protected String Url() {
        return ApiUrls.UserApi.BrickApi.project;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
}
