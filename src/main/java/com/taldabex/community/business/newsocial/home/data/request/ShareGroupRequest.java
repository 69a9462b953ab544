/*
 * Request model for one page of groups the user can share to, carrying the current project and
 * account ids plus the page number and size.
 */
package com.taldabex.community.business.newsocial.home.data.request;

import com.taldabex.community.business.newsocial.home.bean.NewSocialShareGroupItemBean;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;

import java.util.List;

/**
 * 可分享到的群（按项目分组），一页一页地取，列表在 "data" 的 "list" 下。
 */
public class ShareGroupRequest extends QDBaseDataModel<List<NewSocialShareGroupItemBean>> {

    private String projectId;
    private String userId;
    private Integer pageNo;
    private Integer pageSize;

    @Override
    protected String Url() {
        return GlobleConstant.URL_SOCILA_SHARE_GROUP_LIST;
    }

    @Override
    protected String Key() {
        // Returns "list", unlike the "data" key that the join-application and notice requests
        // return.
        return "list";
    }

    /**
     * Refreshes the project and account ids from UserInfoUtil on every call, so each page uses the
     * current user; pageNo and pageSize are boxed and stay null if null is passed.
     */
    public void resetShareHotcycleHomePage(Integer pageNo, Integer pageSize) {
        this.projectId = UserInfoUtil.getProjectID();
        this.userId = UserInfoUtil.getAccountID();
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getUserId() {
        return userId;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }
}
