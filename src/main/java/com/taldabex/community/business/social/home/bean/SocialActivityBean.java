/*
 * Holds one activity record: its id, name, status code, several tag text and image strings, a list
 * of feed image beans and a page counter. All of these are exposed through plain getters and
 * setters that do no checking. It extends BaseBean and declares a serialVersionUID, so instances
 * are serialized together with that base type.
 */
package com.taldabex.community.business.social.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class SocialActivityBean  extends BaseBean{

	/**
	 * Keeping this value fixed lets Java serialization read stored instances back after compatible
	 * field changes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 停止
	 */
	public static final int StatusStop = 0;
	/**
	 * 活跃
	 */
	public static final int StatusActive = 1;
	/**
	 * 删除
	 */
	public static final int StatusDelete = 2;

	private String activityId;
	private String activityName;
	/**
	 * Boxed Integer, so it is null until set; comparing it with the int status constants through
	 * == unboxes it and throws NullPointerException when it is null.
	 */
	private Integer activityStatus;
	private String activityTagExplain;
	private String activityTagImage;
	private String activityTagIntro;
	private String activityTagName;
	private String activityTagThumbnails;
	/**
	 * Null until setList runs; getList hands back the same reference, so a caller that changes
	 * that list changes the bean's own data.
	 */
	private List<SocialFeedImageBean> list;

	public String getActivityTagExplain()
	{
		return activityTagExplain;
	}

	public void setActivityTagExplain(String activityTagExplain)
	{
		this.activityTagExplain = activityTagExplain;
	}

	public String getActivityTagImage()
	{
		return activityTagImage;
	}

	public void setActivityTagImage(String activityTagImage)
	{
		this.activityTagImage = activityTagImage;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public Integer getActivityStatus() {
		return activityStatus;
	}

	public void setActivityStatus(Integer activityStatus) {
		this.activityStatus = activityStatus;
	}

	public String getActivityTagName() {
		return activityTagName;
	}

	public void setActivityTagName(String activityTagName) {
		this.activityTagName = activityTagName;
	}

	public String getActivityTagThumbnails() {
		return activityTagThumbnails;
	}

	public void setActivityTagThumbnails(String activityTagThumbnails) {
		this.activityTagThumbnails = activityTagThumbnails;
	}

	public String getActivityTagIntro() {
		return activityTagIntro;
	}

	public void setActivityTagIntro(String activityTagIntro) {
		this.activityTagIntro = activityTagIntro;
	}

	public List<SocialFeedImageBean> getList() {
		return list;
	}

	public void setList(List<SocialFeedImageBean> list) {
		this.list = list;
	}

	/**
	 * Starts at 1, so a fresh bean points at the first page without any setter call;
	 * setCurrentPage stores any int, including zero or negatives.
	 */
	private int currentPage=1;
	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
}
