/*
 * Pairs one room with the list of its bound members, through plain getters and setters with no
 * null checks.
 */
package com.taldabex.community.business.mine.home.bean;

import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class MineRoomBindMemberBean extends BaseBean {
	
	private BrickRoomBean room;
	
	private List<MineRoomMemberBean> list;

	public List<MineRoomMemberBean> getList() {
		return list;
	}

	public void setList(List<MineRoomMemberBean> list) {
		this.list = list;
	}

	
	public BrickRoomBean getRoom() {
		return room;
	}


	public void setRoom(BrickRoomBean room) {
		this.room = room;
	}

}
