package com.taldabex.community.core.feature.analytics.request;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * Tells the data-analysis service which project the signed-in user is in (sent at start-up).
 */
public class ProjectInfoRequest extends QDBaseDataModel<BaseBean> {
    @Override
    protected String Url() {
        return ApiUrls.DataAnalysisApi.startupApp;
    }

    @Override
    protected String Key() {
        return "noParser";
    }

    private String projectId;

    private String memberId;

    private String accountId;

    private String mobile;

    private String projectName;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
}
