/*
 * Holds an access card detail payload: the card, a member room count, a list of ProjectDto entries
 * and a maximum room-list count. Each value is a public field that also has a getter and setter,
 * and a fixed serialVersionUID keeps the serialized form stable as a BaseBean.
 */
package com.taldabex.community.business.mine.accesscard.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.ArrayList;

public class AccessCardDetail extends BaseBean{
	
	private static final long serialVersionUID = -8133644617049705293L;
	
	public AccessCard card ;
	public int memberRoomNum;
	/**
	 * Stays null until set, since nothing here creates the list.
	 */
	public ArrayList<ProjectDto>projectList ;
	public int roomListMaxNum;
	public AccessCard getCard() {
		return card;
	}
	public int getMemberRoomNum() {
		return memberRoomNum;
	}
	public ArrayList<ProjectDto> getProjectList() {
		return projectList;
	}
	public int getRoomListMaxNum() {
		return roomListMaxNum;
	}
	public void setCard(AccessCard card) {
		this.card = card;
	}
	public void setMemberRoomNum(int memberRoomNum) {
		this.memberRoomNum = memberRoomNum;
	}
	public void setProjectList(ArrayList<ProjectDto> projectList) {
		this.projectList = projectList;
	}
	public void setRoomListMaxNum(int roomListMaxNum) {
		this.roomListMaxNum = roomListMaxNum;
	}
	
	
	
}
