/*
 * Requests one page of buildings for a project and group, starting at page 1 with up to 100
 * buildings per page; the result list is read from the "list" key.
 */
package com.taldabex.community.brick.request;

import com.taldabex.community.business.baseinfo.brick.bean.BrickBuildBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBasePageModel;

public class BuildPageModel extends QDBasePageModel<BrickBuildBean> {
    private String projectId;
    private String groupCode;

    public BuildPageModel() {
        // Page 1 with size 100 is the starting state; a caller wanting other pages must change
        // them after construction.
        setPageNo(1);
        setPageSize(100);
    }

    @Override
    protected String Url() {
        return ApiUrls.UserApi.BrickApi.buildings;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    @Override
    protected String Key() {
        return "list";
    }
}
