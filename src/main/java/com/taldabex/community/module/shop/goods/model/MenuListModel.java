/*
 * Requests the goods category menu for a project. Unlike the goods models, its project id comes
 * from the caller through resetGetCategory rather than from UserCache. Key names "list".
 */
package com.taldabex.community.module.shop.goods.model;

import com.taldabex.community.business.shop.bean.ShopMenuBean;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.constant.ApiUrls.LegouApi;

import java.util.List;

public class MenuListModel extends QDBaseDataModel<List<ShopMenuBean>> {

	private String projectId;

	@Override
	protected String Url() {
		return LegouApi.LegouGoodsApi.category;
	}

	// 重置数据
	public void resetGetCategory(String projectId){
		this.projectId = projectId;
	}
	/**
	 * @return the projectId
	 */
	public String getProjectId() {
		return projectId;
	}

	@Override
	protected String Key() {
		return "list";
	}

}
