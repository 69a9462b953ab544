/*
 * Request model for featured goods pages, typed to HomeFeatureGoodBean, with the key "data" and
 * the featured goods endpoint; resetFeaturedGoods sets the page number, page size and recommend id
 * together.
 */
package com.taldabex.community.home.model;

import com.taldabex.community.business.home.bean.HomeFeatureGoodBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

/**
 * 推荐商品 model
 */
public class FeaturedGoodsModel extends QDBaseDataModel<HomeFeatureGoodBean> {
    private int pageNo;
    private int pageSize;
    private String recommendId;

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getRecommendId() {
        return recommendId;
    }

    @Override
    protected String Key() {
        return "data";
    }

    @Override
    protected String Url() {
        return ApiUrls.ProjectApi.featuredGoods;
    }

    /**
     * 设置请求首页推荐商品查询参数
     *
     * @param pageNo     页码
     * @param pageSize   每页数量
     * @param recommendId  推荐商品Id
     */
    public void resetFeaturedGoods(int pageNo, int pageSize, String recommendId) {
        // All three fields are overwritten on each call, so a reused instance keeps nothing from
        // an earlier page; the ints read 0 until the first call.
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.recommendId = recommendId;
    }
}
