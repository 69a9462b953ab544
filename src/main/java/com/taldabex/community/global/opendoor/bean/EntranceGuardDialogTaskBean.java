/*
 * Carries the content of one dialog: image, title and summary with their colour strings, a skip
 * model, a notice type, a type and a timeout. Every field is stored and returned through plain
 * accessors, with no validation.
 */
package com.taldabex.community.global.opendoor.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class EntranceGuardDialogTaskBean extends BaseBean {
	private static final long serialVersionUID = 7640701159105934798L;
	private String imgUrl;
	/**
	 * noticeType and type are primitive ints, so they read 0 when never set, unlike the boxed
	 * timeoutInterval.
	 */
	private int noticeType;
	private String skipModel;
	private String summary;
	/**
	 * Colours are kept as raw strings, and nothing in this class parses them into colour values.
	 */
	private String summaryColor;
	/**
	 * A boxed Integer, so null means no timeout was given; unboxing it into an int without a null
	 * check throws NullPointerException.
	 */
	private Integer timeoutInterval;
	private String title;
	private String titleColor;
	private int type;
	public String getImgUrl() {
		return imgUrl;
	}
	public int getNoticeType() {
		return noticeType;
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
	public Integer getTimeoutInterval() {
		return timeoutInterval;
	}
	public String getTitle() {
		return title;
	}
	public String getTitleColor() {
		return titleColor;
	}
	public int getType() {
		return type;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public void setNoticeType(int noticeType) {
		this.noticeType = noticeType;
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
	public void setTimeoutInterval(Integer timeoutInterval) {
		this.timeoutInterval = timeoutInterval;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTitleColor(String titleColor) {
		this.titleColor = titleColor;
	}
	public void setType(int type) {
		this.type = type;
	}
}
