/*
 * Describes a door-opening dialog: image, title and summary with colour strings, a skip model, a
 * timeout and a list of button beans. Accessors store and return values as given, with no copying
 * or checks.
 */
package com.taldabex.community.global.opendoor.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class OpenDoorDialogEntity extends BaseBean {
	private static final long serialVersionUID = 2797955326870355073L;
	private String imgUrl;
	private String skipModel;
	private String summary;
	private String summaryColor;
	/**
	 * The setter keeps the caller's list itself, so later edits to that list, or to the one the
	 * getter returns, change this entity; the list may be null or empty.
	 */
	private List<OpenDoorTaskBtnSkipListBean> taskBtnSkipList;
	/**
	 * This is a boxed Long, unlike the Integer timeout in EntranceGuardDialogTaskBean, so null
	 * means unset and unboxing it needs a null check.
	 */
	private Long timeoutInterval;
	private String title;
	private String titleColor;
	public String getImgUrl() {
		return imgUrl;
	}
	public String getSkipModel() {
		return skipModel;
	}
	public String getSummary() {
		return summary;
	}
	public String getSummaryColor() {
		return summaryColor;
	}
	public List<OpenDoorTaskBtnSkipListBean> getTaskBtnSkipList() {
		return taskBtnSkipList;
	}
	public Long getTimeoutInterval() {
		return timeoutInterval;
	}
	public String getTitle() {
		return title;
	}
	public String getTitleColor() {
		return titleColor;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public void setSkipModel(String skipModel) {
		this.skipModel = skipModel;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public void setSummaryColor(String summaryColor) {
		this.summaryColor = summaryColor;
	}
	public void setTaskBtnSkipList(List<OpenDoorTaskBtnSkipListBean> taskBtnSkipList) {
		this.taskBtnSkipList = taskBtnSkipList;
	}
	public void setTimeoutInterval(Long timeoutInterval) {
		this.timeoutInterval = timeoutInterval;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTitleColor(String titleColor) {
		this.titleColor = titleColor;
	}
}
