/*
 * Request model for a page of interest groups for the current project and account, with the page
 * number and page size kept as strings.
 */
package com.taldabex.community.business.newsocial.home.model.request;

import com.taldabex.community.business.newsocial.home.bean.NewSocialInterestIMGroupBean;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;

import java.util.List;

/**
 * 兴趣邻居群推荐：当前项目和用户，按页取，每页20个。
 */
public class NewSocialInterestGroupListRequest extends QDBaseDataModel<List<NewSocialInterestIMGroupBean>> {

    private String projectId;
    private String userId;
    private String pageNo;
    /**
     * The only preset field: page size is fixed at "20" and has no setter, so every page asks for
     * twenty.
     */
    private String pageSize = "20";

    @Override
    protected String Url() {
        return GlobleConstant.URL_SOCILA_INTERESTGROUPLIST;
    }

    @Override
    protected String Key() {
        return "list";
    }

    /**
     * Turns the int page into text, for example 3 becomes "3", and refreshes the project and
     * account ids on each call; until it runs, those three fields are null.
     */
    public void resetInterestGroupList(int page) {
        this.projectId = UserInfoUtil.getProjectID();
        this.userId = UserInfoUtil.getAccountID();
        this.pageNo = String.valueOf(page);
    }

    public String getProjectId() {
        return projectId;
    }

    public String getUserId() {
        return userId;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }
}
