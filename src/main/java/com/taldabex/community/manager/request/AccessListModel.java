/*
 * Paged query for access records by account and project, sent to the accessControls endpoint with
 * key "list" and typed to a list of ManagerAccessBean.
 */
package com.taldabex.community.manager.request;

import com.taldabex.community.business.manager.bean.ManagerAccessBean;
import com.taldabex.community.constant.ApiUrls.HousekeeperApi;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

public class AccessListModel extends QDBaseDataModel<List<ManagerAccessBean>> {

    private String accountId;
    private String projectId;
    private int pageNo;
    private int pageSize;

    public AccessListModel(){

    }

    public String getAccountId() {
        return accountId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getProjectId() {
        return projectId;
    }

    /**
     * Replaces all four values on each call, so one instance can be reused for each page; before
     * the first call the ids are null and both ints are 0.
     */
    public void resetParams(String accountId,String projectId,int pageNo,int pageSize){
        this.accountId = accountId;
        this.projectId = projectId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    @Override
    protected String Key() {
        return "list";
    }

    @Override
    protected String Url() {
        return HousekeeperApi.accessControls;
    }
}
