package com.taldabex.community.address.model;

import com.taldabex.community.business.baseinfo.brick.bean.BrickGroupsBean;
import com.taldabex.community.constant.ApiUrls.MallApi.ReceiveAddressApi;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

/**
 * The address groups of a project, for a project whose addresses are given by group.
 */
public class GroupListModel extends QDBaseDataModel<List<BrickGroupsBean>> {
    private String projectId;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    @Override
    protected String Url() {
        return ReceiveAddressApi.groupAddress;
    }

    @Override
    protected String Key() {
        return "list";
    }
}
