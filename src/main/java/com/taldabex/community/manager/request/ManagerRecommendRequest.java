/*
 * Paged request for the recommended service list of a project, filtered by wareType, with every
 * value set through its own setter.
 */
package com.taldabex.community.manager.request;

import com.taldabex.community.business.manager.bean.ManagerRecommendData;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class ManagerRecommendRequest extends QDBaseDataModel<ManagerRecommendData> {
	private String projectId;
	/**
	 * pageNo, pageSize and wareType are primitive ints, so any of them the caller never sets holds
	 * 0 rather than null.
	 */
	private int pageNo;
	private int pageSize;
	private int wareType;


	/**
	 * Uses the index service API, as ManagerIndexRequest does, rather than the housekeeper API
	 * that most sibling requests use.
	 */
	@Override
	protected String Url() {
		return ApiUrls.IndexServiceApi.recommendServiceListByPage;
	}

	@Override
	protected String Key() {
		return "data";
	}

	public String getProjectId() {
		return projectId;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getWareType() {
		return wareType;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setWareType(int wareType) {
		this.wareType = wareType;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

}
