/*
 * Holds a project activity board's title, skip target and activity items;
 * HomeBeanV3.getSortBoardList adds it only when projectActivityList is non-null with at least one
 * entry.
 */
package com.taldabex.community.business.home.bean.board;

import java.util.List;

public class HomePActBoardBean extends HomeBoardBaseBean {


	private String title ;
	private String skipModel ;


	private List<HomePActItemBoardBean> projectActivityList;

	public List<HomePActItemBoardBean> getProjectActivityList() {
		return projectActivityList;
	}

	public String getSkipModel() {
		return skipModel;
	}

	public String getTitle() {
		return title;
	}

	public void setProjectActivityList(List<HomePActItemBoardBean> projectActivityList) {
		this.projectActivityList = projectActivityList;
	}

	public void setSkipModel(String skipModel) {
		this.skipModel = skipModel;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
