/*
 * Holds a goods query for one display category with sort and paging. resetGoodsBySort writes all
 * five fields together, Url selects the by-sort endpoint, and Key supplies "list" for the list of
 * goods beans. The getters return the values from the last reset.
 */
package com.taldabex.community.module.shop.goods.model;

import com.taldabex.community.business.shop.bean.ShopGoodsInfoBean;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.constant.ApiUrls.LegouApi;
import com.taldabex.community.session.cache.UserCache;

import java.util.List;

public class GoodsBySortModel extends QDBaseDataModel<List<ShopGoodsInfoBean>> {

	private int pageNo;

	private int pageSize;

	private String revealCategoryId;

	private String projectId;

	private int sortType;

	@Override
	protected String Url() {
		return LegouApi.LegouGoodsApi.selGoodsBySort;
	}

	/**
	 * projectId comes from UserCache at the moment of the call, and the other four fields are
	 * taken from the arguments as given, with no range checks on pageNo or pageSize.
	 */
	public void resetGoodsBySort(String revealCategoryId, int sortType,
                                 int pageNo, int pageSize) {
		this.projectId = UserCache.getProjectId2();
		this.revealCategoryId = revealCategoryId;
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
	 * @return the revealCategoryId
	 */
	public String getRevealCategoryId() {
		return revealCategoryId;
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
