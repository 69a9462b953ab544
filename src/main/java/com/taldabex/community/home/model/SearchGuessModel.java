/*
 * Request model for the search page's guess list, typed to a list of HomeSearchGuessBean under the
 * key "recommendList" at the recommendInfo endpoint. resetParams sets paging from the caller and
 * rereads the project and member ids from UserCache on each call.
 */
package com.taldabex.community.home.model;

import com.taldabex.community.business.home.bean.HomeSearchGuessBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

/**
 * 搜索页面 -> 搜索猜 model
 */
public class SearchGuessModel extends QDBaseDataModel<List<HomeSearchGuessBean>> {
    /**
     * Until resetParams runs, the page fields read 0 and the ids are null.
     */
    private int pageNo;
    private int pageSize;
    private String projectId;
    private String memberId;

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
     * The result type is a List of beans rather than a single bean.
     */
    @Override
    protected String Key() {
        return "recommendList";
    }

    @Override
    protected String Url() {
        return ApiUrls.ProjectApi.recommendInfo;
    }

    /**
     * 设置请求搜索页面->搜索猜查询参数
     *
     * @param pageNo   页码
     * @param pageSize 每页数量
     */
    public void resetParams(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.projectId = UserCache.getProjectId2();
        this.memberId = UserCache.getMemberIdString();
    }
}
