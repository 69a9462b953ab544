/*
 * Carries one member bean and one apply bean that arrive together, and each stays null until its
 * setter runs. Both fields hold single bean objects rather than java.util.List collections.
 */
package com.taldabex.community.business.social.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 *
 * 功能描述：获取申请列表和群成员列表
 *
 */
public class SocialGroupManagerBean extends BaseBean{
    
    private SocialGroupManagerMemberBean memberList;
    private SocialGroupManagerApplyBean applyList;

	public SocialGroupManagerMemberBean getMemberList()
	{
		return memberList;
	}

	public void setMemberList(SocialGroupManagerMemberBean memberList)
	{
		this.memberList = memberList;
	}

	public SocialGroupManagerApplyBean getApplyList()
	{
		return applyList;
	}

	public void setApplyList(SocialGroupManagerApplyBean applyList)
	{
		this.applyList = applyList;
	}


}
