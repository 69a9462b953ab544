/*
 * Groups two lists of SocialThreagraphyBean named lList and rList. Both fields are public, so code
 * can replace them without going through the setters.
 */
package com.taldabex.community.business.social.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class SocialDetialListBean extends BaseBean{
    public List<SocialThreagraphyBean> lList;
    public List<SocialThreagraphyBean> rList;
	public List<SocialThreagraphyBean> getlList() {
		return lList;
	}
	public void setlList(List<SocialThreagraphyBean> lList) {
		this.lList = lList;
	}
	public List<SocialThreagraphyBean> getrList() {
		return rList;
	}
	public void setrList(List<SocialThreagraphyBean> rList) {
		this.rList = rList;
	}

}
