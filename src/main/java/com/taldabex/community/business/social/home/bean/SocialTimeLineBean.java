/*
 * Holds a list of timeline items and a timestamp. The timestamp is a boxed Long, so it is null
 * when absent, and unboxing it into a long then throws NullPointerException.
 */
package com.taldabex.community.business.social.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * 时间轴feed
 * 
 */
public class SocialTimeLineBean extends BaseBean{

	private static final long serialVersionUID = 1L;
	private List<SocialTimeLineItemBean> timeLineFeedList;
	private Long timestamp;

	public List<SocialTimeLineItemBean> getTimeLineFeedList() {
		return timeLineFeedList;
	}
	public void setTimeLineFeedList(List<SocialTimeLineItemBean> timeLineFeedList) {
		this.timeLineFeedList = timeLineFeedList;
	}
	public Long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}


}
