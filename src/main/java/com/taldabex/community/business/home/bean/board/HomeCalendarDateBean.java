/*
 * Holds the calendar board's date fields, mostly as strings, and turns two of them into display
 * text: getWeekStr maps the numeric weekday to a weekday name, getMonthStr maps the two-digit
 * solar month to a Chinese numeral.
 */
package com.taldabex.community.business.home.bean.board;

import com.selvevio.sdk.framework.bean.BaseBean;

public class HomeCalendarDateBean extends BaseBean {

	/**
	 * Solar year, month and day are kept as strings; getMonthStr depends on the month being
	 * zero-padded.
	 */
	private String solarYear;
	private String solarMonth;
	private String solarDay;
	private int week;
	private String holiday;
	private String cyclicalm;
	private String lunarYear;
	private String lunarMonth;
	private String lunarDay;
	private String lunarHoliday;
	private String hDate;
	private String solarTerm;

	public String getCyclicalm() {
		return cyclicalm;
	}

	public String getHoliday() {
		return holiday;
	}

	public String getLunarDay() {
		return lunarDay;
	}

	public String getLunarHoliday() {
		return lunarHoliday;
	}

	public String getLunarMonth() {
		return lunarMonth;
	}

	public String getLunarYear() {
		return lunarYear;
	}

	public String getSolarDay() {
		return solarDay;
	}

	public String getSolarMonth() {
		return solarMonth;
	}

	public String getSolarTerm() {
		return solarTerm;
	}

	public String getSolarYear() {
		return solarYear;
	}

	public int getWeek() {
		return week;
	}


	public String gethDate() {
		return hDate;
	}


	public void setCyclicalm(String cyclicalm) {
		this.cyclicalm = cyclicalm;
	}

	public void setHoliday(String holiday) {
		this.holiday = holiday;
	}

	public void setLunarDay(String lunarDay) {
		this.lunarDay = lunarDay;
	}

	public void setLunarHoliday(String lunarHoliday) {
		this.lunarHoliday = lunarHoliday;
	}

	public void setLunarMonth(String lunarMonth) {
		this.lunarMonth = lunarMonth;
	}

	public void setLunarYear(String lunarYear) {
		this.lunarYear = lunarYear;
	}

	public void setSolarDay(String solarDay) {
		this.solarDay = solarDay;
	}

	public void setSolarMonth(String solarMonth) {
		this.solarMonth = solarMonth;
	}

	public void setSolarTerm(String solarTerm) {
		this.solarTerm = solarTerm;
	}

	public void setSolarYear(String solarYear) {
		this.solarYear = solarYear;
	}

	public void setWeek(int week) {
		this.week = week;
	}


	public void sethDate(String hDate) {
		this.hDate = hDate;
	}


	/**
	 * Any week value outside 1 to 7, including the 0 of an unset int, matches no case and yields
	 * an empty string.
	 */
	public String getWeekStr(){
		String s = "";
		switch (week) {
			//星期天的数据是1。周一到周六，依次增加
			case 1:
				s = "星期日";
				break;
			case 2:
				s = "星期一";
				break;
			case 3:
				s = "星期二";
				break;
			case 4:
				s = "星期三";
				break;
			case 5:
				s = "星期四";
				break;
			case 6:
				s = "星期五";
				break;
			case 7:
				s = "星期六";
				break;
		}
		return s;
	}

	/**
	 * solarMonth must be non-null, since a switch on a null String throws NullPointerException.
	 * Only zero-padded values match a case: "03" gives the numeral for three.
	 */
	public String getMonthStr(){
		String monthStr;
		switch (solarMonth) {
			case "01":
				monthStr="一";
				break;
			case "02":
				monthStr="二";
				break;
			case "03":
				monthStr="三";
				break;
			case "04":
				monthStr="四";
				break;
			case "05":
				monthStr="五";
				break;
			case "06":
				monthStr="六";
				break;
			case "07":
				monthStr="七";
				break;
			case "08":
				monthStr="八";
				break;
			case "09":
				monthStr="九";
				break;
			case "10":
				monthStr="十";
				break;
			case "11":
				monthStr="十一";
				break;
			case "12":
				monthStr="十二";
				break;
			// Anything unmatched, such as "3" or "13", comes back unchanged as the month text.
			default:
				monthStr=solarMonth+"";
				break;

		}

		return monthStr;
	}
}
