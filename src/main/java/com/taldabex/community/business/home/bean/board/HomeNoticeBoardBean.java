/*
 * Holds the notice board: property name, reminder image, default content, skip target, notice
 * types and notice items. HomeBeanV3 reads only list and defaultContent to decide whether the
 * board enters its top lists.
 */
package com.taldabex.community.business.home.bean.board;

import java.util.List;

public class HomeNoticeBoardBean extends HomeBoardBaseBean {

	private String propertyName;
	private String remindImg;
	/**
	 * Fallback for getTopBoardList, which keeps a board with no notice items if this is non-empty.
	 */
	private String defaultContent;
	private String skipModel;
	private List<HomeNoticeBoardTypeBean> noticeTypeList;
	private List<HomeNoticeItemBean> list;


	public String getDefaultContent() {
		return defaultContent;
	}

	public List<HomeNoticeItemBean> getList() {
		return list;
	}

	public List<HomeNoticeBoardTypeBean> getNoticeTypeList() {
		return noticeTypeList;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public String getRemindImg() {
		return remindImg;
	}

	public String getSkipModel() {
		return skipModel;
	}

	public void setDefaultContent(String defaultContent) {
		this.defaultContent = defaultContent;
	}

	public void setList(List<HomeNoticeItemBean> list) {
		this.list = list;
	}

	public void setNoticeTypeList(List<HomeNoticeBoardTypeBean> noticeTypeList) {
		this.noticeTypeList = noticeTypeList;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public void setRemindImg(String remindImg) {
		this.remindImg = remindImg;
	}

	public void setSkipModel(String skipModel) {
		this.skipModel = skipModel;
	}
}
