/*
 * Request model for the doors available to a member in a project. Its URL comes from ApiUrls, and
 * its result type is a list of TelvoZoDeviceBean, with "list" as its Key. VisitorCodeFragment
 * fills memberId and projectId from UserCache before calling request.
 */
package com.taldabex.community.common.thirdopendoor.telvozo.model;

import com.taldabex.community.common.thirdopendoor.telvozo.bean.TelvoZoDeviceBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

public class DeviceListModel extends QDBaseDataModel<List<TelvoZoDeviceBean>> {

    private String memberId;

    private String projectId;

    public String getMemberId() {
        return memberId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    @Override
    protected String Url() {
        return ApiUrls.TelvozoApi.telvozoDeviceList;
    }

    @Override
    protected String Key() {
        return "list";
    }
}
