/*
 * Carries a list of HomeNoticeBean entries, a list of HomeNoticeTypeBean entries, two counts and
 * several strings. Each field is read and written on its own, and nothing keeps the counts in line
 * with the list sizes.
 */
package com.taldabex.community.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class HomeNoticeBoardBean extends BaseBean {

	private List<HomeNoticeBean> list;
	private String message;
	private List<HomeNoticeTypeBean> noticeTypeList;
	/**
	 * A boxed Integer, so it reads as null when unset; assigning it straight to an int, as in int
	 * n = getRecordCount(), throws NullPointerException in that case.
	 */
	private Integer recordCount;
	private String remindImg;
	private String skipModel;
	private String title;
	/**
	 * Follows the same null rule as recordCount; no code here ties it to recordCount or to
	 * list.size().
	 */
	private Integer totalCount;
	public List<HomeNoticeBean> getList() {
		return list;
	}
	public String getMessage() {
		return message;
	}
	public List<HomeNoticeTypeBean> getNoticeTypeList() {
		return noticeTypeList;
	}
	public Integer getRecordCount() {
		return recordCount;
	}
	public String getRemindImg() {
		return remindImg;
	}
	public String getSkipModel() {
		return skipModel;
	}
	public String getTitle() {
		return title;
	}
	public Integer getTotalCount() {
		return totalCount;
	}
	public void setList(List<HomeNoticeBean> list) {
		this.list = list;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setNoticeTypeList(List<HomeNoticeTypeBean> noticeTypeList) {
		this.noticeTypeList = noticeTypeList;
	}
	public void setRecordCount(Integer recordCount) {
		this.recordCount = recordCount;
	}
	public void setRemindImg(String remindImg) {
		this.remindImg = remindImg;
	}
	public void setSkipModel(String skipModel) {
		this.skipModel = skipModel;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}
}
