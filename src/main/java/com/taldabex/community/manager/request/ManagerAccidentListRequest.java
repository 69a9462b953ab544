/*
 * Paged request for the current user's reports; account and project come from UserCache, page
 * values from the caller, and Key() returns "list" where most sibling requests return "data".
 */
package com.taldabex.community.manager.request;

import com.taldabex.community.business.manager.bean.ManagerAccidentBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

public class ManagerAccidentListRequest extends QDBaseDataModel<List<ManagerAccidentBean>> {
	private String accountId;
	private String projectId;
	private int pageNo;
	private int pageSize;

	@Override
	protected String Url() {
		return ApiUrls.HousekeeperApi.myReports;
	}

	@Override
	protected String Key() {
		return "list";
	}

	public String getAccountId() {
		return accountId;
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

	/**
	 * Reads UserCache at each call, so a later call picks up a changed account or project; until
	 * it is called, the ids stay null and both page values stay 0.
	 */
	public void resetParams(int pageNo, int pageSize) {
		this.accountId = UserCache.getAccountId2();
		this.projectId = UserCache.getProjectId2();
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}
}
