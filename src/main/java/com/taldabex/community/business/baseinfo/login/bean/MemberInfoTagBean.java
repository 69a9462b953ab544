/*
 * Describes one selectable member tag: its id, display name, a checked flag and a status that may
 * be null because it is an Integer. MemberTagConfigBean builds its gender options from this type,
 * with ids "1" and "0".
 */
package com.taldabex.community.business.baseinfo.login.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class MemberInfoTagBean extends BaseBean {


	private String tagId;
	private String tagName;
	private boolean isChecked;// 选中状态
	private Integer status; // 状态



    public Integer getStatus() {
		return status;
	}

	public String getTagId() {
		return tagId;
	}

	public String getTagName() {
		return tagName;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
}
