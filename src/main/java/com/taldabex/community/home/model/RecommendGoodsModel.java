/*
 * Request model for a page of recommended home goods, typed to HomeGetRecommendGoodsBean, with the
 * key "data" and the recommend goods endpoint. resetParams takes only paging from the caller and
 * fills the project and member ids from UserCache.
 */
package com.taldabex.community.home.model;

import com.taldabex.community.business.home.bean.HomeGetRecommendGoodsBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

/**
 * 首页推荐商品 model
 */
public class RecommendGoodsModel extends QDBaseDataModel<HomeGetRecommendGoodsBean> {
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

    @Override
    protected String Key() {
        return "data";
    }

    @Override
    protected String Url() {
        return ApiUrls.ProjectApi.recommendGoods;
    }

    /**
     * 设置请求首页推荐商品查询参数
     *
     * @param pageNo   页码
     * @param pageSize 每页数量
     */
    public void resetParams(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        // Reread on each reset, so the ids match the session at the time the request is set up;
        // both stay null before the first reset.
        this.projectId = UserCache.getProjectId2();
        this.memberId = UserCache.getMemberIdString();
    }
}
