/*
 * Holds the query for goods under one recommendation. resetGoodsByRecommendId sets all fields
 * together, Url selects the recommend-id goods endpoint, and Key supplies "list" to match the list
 * result type. The fields keep their values until the next reset, and the getters expose them
 * unchanged.
 */
package com.taldabex.community.module.shop.goods.model;

import com.taldabex.community.business.shop.bean.ShopGoodsInfoBean;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.constant.ApiUrls.LegouApi;
import com.taldabex.community.session.cache.UserCache;

import java.util.List;

public class GoodsByRecommendModel extends QDBaseDataModel<List<ShopGoodsInfoBean>>{

	private int pageNo;

	private int pageSize;

	private String recommendId;

	private String projectId;

	private int sortType;

	@Override
	protected String Url() {
		return LegouApi.LegouGoodsApi.selGoodsByRecommendId;
	}


	/**
	 * Every field is replaced on each call. projectId is a fresh UserCache read, so a project
	 * switch is picked up only by calling this again.
	 */
	public void resetGoodsByRecommendId(String recommendId, int sortType,
                                        int pageNo, int pageSize) {
		this.projectId = UserCache.getProjectId2();
		this.recommendId = recommendId;
		this.sortType = sortType;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

    /**
     * @return the pageNo
     */
    public int getPageNo() {
        return pageNo;
    }

    /**
     * @return the pageSize
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * @return the recommendId
     */
    public String getRecommendId() {
        return recommendId;
    }

    /**
     * @return the projectId
     */
    public String getProjectId() {
        return projectId;
    }

    /**
     * @return the sortType
     */
    public int getSortType() {
        return sortType;
    }

	@Override
	protected String Key() {
		return "list";
	}

}
