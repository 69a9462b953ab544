/*
 * Carries a user's groups split into an interest-group list and a public-group list, plus a
 * boolean flag and an application count. Every field starts null or false and changes only through
 * its setter, so callers must null-check both lists before iterating.
 */
package com.taldabex.community.business.social.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * 我的群
 */
public class SocialIMGroupBean extends BaseBean{
	
	/**
	 * A primitive boolean, so it reads as false when the source never sets it.
	 */
	private boolean containMoreInterList;
	
	private List<SocialInterestIMGroupBean> interestGroupList;
	private List<SocialPublicIMGroupBean> publicGroupList;
	
	/**
	 * Stored as a String rather than a number, so callers must parse it before doing arithmetic
	 * and must handle null or non-numeric text themselves.
	 */
	private String applyCount;
	
    
    public boolean isContainMoreInterList()
	{
		return containMoreInterList;
	}

	public void setContainMoreInterList(boolean containMoreInterList)
	{
		this.containMoreInterList = containMoreInterList;
	}

	public List<SocialInterestIMGroupBean> getInterestGroupList()
	{
		return interestGroupList;
	}

	public void setInterestGroupList(
			List<SocialInterestIMGroupBean> interestGroupList)
	{
		this.interestGroupList = interestGroupList;
	}

	public List<SocialPublicIMGroupBean> getPublicGroupList()
	{
		return publicGroupList;
	}

	public void setPublicGroupList(List<SocialPublicIMGroupBean> publicGroupList)
	{
		this.publicGroupList = publicGroupList;
	}

	public String getApplyCount()
	{
		return applyCount;
	}

	public void setApplyCount(String applyCount)
	{
		this.applyCount = applyCount;
	}

}
