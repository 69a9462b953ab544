/*
 * Carries one timeline entry's tags and image, which are a subset of SocialThreagraphyBean's
 * fields. Both start null, so list code must handle an entry with no image or no tags.
 */
package com.taldabex.community.business.social.home.bean;

import com.taldabex.community.business.social.home.view.tag.TagInfo;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * 时间轴feed
 * 
 */
public class SocialTimeLineItemBean extends BaseBean{

	private static final long serialVersionUID = 1L;
	private List<TagInfo> feedTags;
	private SocialFeedImageBean feedImage;
	public List<TagInfo> getFeedTags() {
		return feedTags;
	}
	public void setFeedTags(List<TagInfo> feedTags) {
		this.feedTags = feedTags;
	}

	public SocialFeedImageBean getFeedImage() {
		return feedImage;
	}
	public void setFeedImage(SocialFeedImageBean feedImage) {
		this.feedImage = feedImage;
	}


}
