/*
 * Holds one SocialNoticeIllegal entry: its text, an image URL and a time stored as a long, with no
 * unit fixed by this code.
 */
package com.taldabex.community.business.social.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class SocialNoticeIllegal extends BaseBean{

	private static final long serialVersionUID = 1L;
	private String notifyContent;
	private String notifyImageUrl;
	/**
	 * A primitive long, so an unset time reads as 0 rather than null.
	 */
	private long notifyTime;
	public String getNotifyContent() {
		return notifyContent;
	}
	public void setNotifyContent(String notifyContent) {
		this.notifyContent = notifyContent;
	}
	public String getNotifyImageUrl() {
		return notifyImageUrl;
	}
	public void setNotifyImageUrl(String notifyImageUrl) {
		this.notifyImageUrl = notifyImageUrl;
	}
	public long getNotifyTime() {
		return notifyTime;
	}
	public void setNotifyTime(long notifyTime) {
		this.notifyTime = notifyTime;
	}


}
