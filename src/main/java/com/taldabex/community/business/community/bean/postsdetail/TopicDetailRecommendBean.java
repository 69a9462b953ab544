/*
 * Holds one recommended post for a detail page: a skip target, title, publish time, image list and
 * type name, stored and returned as given.
 */
package com.taldabex.community.business.community.bean.postsdetail;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * 功能描述	：帖子详情-大家都在看<br>
 */
public class TopicDetailRecommendBean extends BaseBean {

	/**
	 * 跳转的路径
	 */
	private String skipModel;
	/**
	 * 帖子标题
	 */
	private String topicTitle;
	/**
	 * 发布时间
	 */
	private Long   publishTime;
    /**
     * 帖子配图
     */
	private List<String> topicImage;
	/**
	 * 类型
	 */
	private String typeName;

	/**
	 * Boxed Long, so it is null until setPublishTime is called.
	 */
	public Long getPublishTime() {
		return publishTime;
	}

	public String getSkipModel() {
		return skipModel;
	}

	/**
	 * Returns the stored list itself rather than a copy, possibly null.
	 */
	public List<String> getTopicImage() {
		return topicImage;
	}

	public String getTopicTitle() {
		return topicTitle;
	}

	/**
	 * typeName is free text, unlike the int topicType in TopicCommonDetailBean.
	 */
	public String getTypeName() {
		return typeName;
	}

	public void setPublishTime(Long publishTime) {
		this.publishTime = publishTime;
	}

	public void setSkipModel(String skipModel) {
		this.skipModel = skipModel;
	}

	public void setTopicImage(List<String> topicImage) {
		this.topicImage = topicImage;
	}

	public void setTopicTitle(String topicTitle) {
		this.topicTitle = topicTitle;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	


}
