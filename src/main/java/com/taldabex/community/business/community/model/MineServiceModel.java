/*
 * Carries user, member and project ids for IndexServiceApi.meService, with a MineServiceBean
 * result and the key "data". The class reads nothing from UserCache, so each id stays null until
 * its setter is called.
 */
package com.taldabex.community.business.community.model;

import com.taldabex.community.business.community.bean.MineServiceBean;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.constant.ApiUrls.IndexServiceApi;

public class MineServiceModel extends QDBaseDataModel<MineServiceBean> {
    private String userId;
    private String memberId;
    private String projectId;

    public String getMemberId() {
        return memberId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The setters are independent, so any of the three ids can be set or replaced in any order.
     */
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    protected String Url() {
        return IndexServiceApi.meService;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
