/*
 * Paged query for invitation history by member and project, sent to inviteUserHistory with key
 * "list" and typed to a list of ManagerInvitationBean.
 */
package com.taldabex.community.manager.request;

import com.taldabex.community.business.manager.bean.ManagerInvitationBean;
import com.taldabex.community.constant.ApiUrls.HousekeeperApi;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

public class InvitationListModel extends QDBaseDataModel<List<ManagerInvitationBean>> {
    private String memberId;
    private int pageNo;
    private int pageSize;
    private String projectId;

    public InvitationListModel(){

    }

    public String getMemberId() {
        return memberId;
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
     * Replaces all four values on each call, so one instance can be reused when paging. The
     * arguments put projectId before the paging ints, unlike the field order.
     */
    public void resetParams(String  memberId,String projectId,int pageNo,int pageSize){
        this.memberId = memberId;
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
        return HousekeeperApi.inviteUserHistory;
    }
}
