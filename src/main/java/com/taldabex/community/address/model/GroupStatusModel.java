package com.taldabex.community.address.model;

import com.taldabex.community.constant.ApiUrls.MallApi.ReceiveAddressApi;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

/**
 * Asks whether a project's addresses are given by group (1) rather than by room.
 */
public class GroupStatusModel extends QDBaseDataModel<Integer> {
    private String projectId;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    @Override
    protected String Url() {
        return ReceiveAddressApi.isGroupAddress;
    }

    @Override
    protected String Key() {
        return "isGroupAddress";
    }
}
