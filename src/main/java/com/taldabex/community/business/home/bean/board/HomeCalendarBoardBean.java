/*
 * Holds the calendar board's content: activity list, date and weather info, background, type, font
 * colour and skip target, each stored as set. HomeBeanV3 puts it in the main board list on the
 * base section checks alone, so a null or empty activity list doesn't keep it out.
 */
package com.taldabex.community.business.home.bean.board;

import java.util.List;

public class HomeCalendarBoardBean extends HomeBoardBaseBean {
	private List<HomeCalendarActivityBean> activityList;


	/**
	 * Date details; HomeCalendarDateBean turns its weekday and month into display text.
	 */
	private HomeCalendarDateBean dateInfo;

	private HomeCalendarBGBean calendarBackground;
	/**
	 * A plain int with no check here; an unset value reads as 0.
	 */
	private int calendarType;
	private String calendarFontColor;

	private HomeCalendarWeatherBean weatherInfo;
	private String skipModel;

	public List<HomeCalendarActivityBean> getActivityList() {
		return activityList;
	}

	public HomeCalendarBGBean getCalendarBackground() {
		return calendarBackground;
	}

	public String getCalendarFontColor() {
		return calendarFontColor;
	}

	public int getCalendarType() {
		return calendarType;
	}

	public HomeCalendarDateBean getDateInfo() {
		return dateInfo;
	}

	public String getSkipModel() {
		return skipModel;
	}

	public HomeCalendarWeatherBean getWeatherInfo() {
		return weatherInfo;
	}

	public void setActivityList(List<HomeCalendarActivityBean> activityList) {
		this.activityList = activityList;
	}

	public void setCalendarBackground(HomeCalendarBGBean calendarBackground) {
		this.calendarBackground = calendarBackground;
	}

	public void setCalendarFontColor(String calendarFontColor) {
		this.calendarFontColor = calendarFontColor;
	}

	public void setCalendarType(int calendarType) {
		this.calendarType = calendarType;
	}

	public void setDateInfo(HomeCalendarDateBean dateInfo) {
		this.dateInfo = dateInfo;
	}

	public void setSkipModel(String skipModel) {
		this.skipModel = skipModel;
	}

	public void setWeatherInfo(HomeCalendarWeatherBean weatherInfo) {
		this.weatherInfo = weatherInfo;
	}
}
