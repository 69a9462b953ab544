/*
 * Takes the same member and project parameters as DeviceListModel but uses a different ApiUrls
 * entry. It yields a single DeviceNameListBean and uses "data" as its Key instead of "list".
 */
package com.taldabex.community.common.thirdopendoor.telvozo.model;

import com.taldabex.community.common.thirdopendoor.telvozo.bean.DeviceNameListBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class DeviceNameListModel extends QDBaseDataModel<DeviceNameListBean> {

    /**
     * Neither id is checked here, so callers need to set both before calling request.
     */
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
        return ApiUrls.TelvozoApi.deviceNameList;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
