/*
 * Request for the housekeeper home screen data, sent to the index services endpoint and carrying
 * project, member and account ids that are set one by one.
 */
package com.taldabex.community.manager.request;

import com.taldabex.community.business.manager.bean.NewManagerIndexData;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

/**
 * 管家首页展示接口
 *
 */
public class ManagerIndexRequest extends QDBaseDataModel<NewManagerIndexData> {
	private String projectId;
	private String memberId;
	private String accountId;

	@Override
	protected String Url() {
		return ApiUrls.IndexServiceApi.indexServices;
	}

	@Override
	protected String Key() {
		return "data";
	}

	public String getProjectId() {
		return projectId;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getAccountId() {
		return accountId;
	}
	/**
	 * Unlike the resetParams style of most sibling requests, each id has its own setter, so any id
	 * the caller never sets stays null.
	 */
	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
}
