/*
 * Carries one member's record within a room: the member info, an integer identity code, a creation
 * time and a validity window. Each is a nullable boxed value with plain accessors.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class MineRoomMemberBean extends BaseBean {
	private MineMemberInfoBean member;
	private Integer hkIndentity;
	private Long createAt;
	//有效使用日期-起始日
	private Long validityStartAt;
	//有效使用日期-结束日
	private Long validityEndAt;
	
	public MineMemberInfoBean getMember() {
		return member;
	}
	public void setMember(MineMemberInfoBean member) {
		this.member = member;
	}
	public Integer getHkIndentity() {
		return hkIndentity;
	}
	public void setHkIndentity(Integer hkIndentity) {
		this.hkIndentity = hkIndentity;
	}
	public Long getCreateAt() {
		return createAt;
	}
	public void setCreateAt(Long createAt) {
		this.createAt = createAt;
	}
	
	public Long getValidityStartAt() {
		return validityStartAt;
	}
	public void setValidityStartAt(Long validityStartAt) {
		this.validityStartAt = validityStartAt;
	}
	public Long getValidityEndAt() {
		return validityEndAt;
	}
	public void setValidityEndAt(Long validityEndAt) {
		this.validityEndAt = validityEndAt;
	}
}
