/*
 * Carries one room entry: a type that defaults to 0, an optional ProjectDto, a RoomBindDto and
 * text, all as plain public fields.
 */
package com.taldabex.community.business.mine.accesscard.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class CardRoom extends BaseBean{

	private static final long serialVersionUID = 6933885803263046040L;

	public int type = 0;
	public ProjectDto project;
	public RoomBindDto room;
	public String text;
}
