/*
 * Holds app-wide configuration values as a plain bean with getters and setters. Defaults are "0"
 * for the current index, empty strings for the two page URLs, log collection on and the flutter
 * switch off. Its equals compares all eight fields, so two instances match only when every value
 * agrees and both are exactly this class.
 */
package com.taldabex.community.global.business.appdictonary.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class QDAppDictionaryBean extends BaseBean {
	/**
	 * Stored as a string, not a number, so equals compares it by string content.
	 */
	private String currentIndex = "0";
	private int entranceCardTime;
	private int appIconIndex;
	private boolean collectLogSwitch = true;
	private String shopingNewIndexUrl = "";
	private String newSellIndexURL = "";//新售卖主页面
	private int integralRelatedOpen; //福利积分相关功能开关
	private boolean flutterOpen = false;//flutter业务模块开关


	public QDAppDictionaryBean() {

	}

	public boolean isCollectLogSwitch() {
		return collectLogSwitch;
	}

	public void setCollectLogSwitch(boolean collectLogSwitch) {
		this.collectLogSwitch = collectLogSwitch;
	}

	public int getAppIconIndex() {
		return appIconIndex;
	}

	public void setAppIconIndex(int appIconIndex) {
		this.appIconIndex = appIconIndex;
	}

	public int getEntranceCardTime() {
		return entranceCardTime;
	}

	/**
	 * Takes an Integer but stores an int, so the argument is unboxed and must not be null.
	 */
	public void setEntranceCardTime(Integer entranceCardTime) {
		this.entranceCardTime = entranceCardTime;
	}

	public String getCurrentIndex() {
		return currentIndex;
	}

	public void setCurrentIndex(String currentIndex) {
		this.currentIndex = currentIndex;
	}

	public String getShopingNewIndexUrl() {
		return shopingNewIndexUrl;
	}

	public void setShopingNewIndexUrl(String shopingNewIndexUrl) {
		this.shopingNewIndexUrl = shopingNewIndexUrl;
	}

	public String getNewSellIndexURL() {
		return newSellIndexURL;
	}

	public void setNewSellIndexURL(String newSellIndexURL) {
		this.newSellIndexURL = newSellIndexURL;
	}

	public int getIntegralRelatedOpen() {
		return integralRelatedOpen;
	}

	public void setIntegralRelatedOpen(int integralRelatedOpen) {
		this.integralRelatedOpen = integralRelatedOpen;
	}

	public boolean isFlutterOpen() {
		return flutterOpen;
	}

	public void setFlutterOpen(boolean flutterOpen) {
		this.flutterOpen = flutterOpen;
	}

	@Override
	public boolean equals(Object obj) {
		// The getClass comparison means a subclass instance never equals an instance of this
		// class, even when every field is identical.
		if (null == obj || getClass() != obj.getClass()){
			return false;
		}else {
			QDAppDictionaryBean other=(QDAppDictionaryBean) obj;
			// String fields are compared by calling equals on this side, which relies on them
			// being non-null; the field defaults keep them non-null unless a setter is given null.
			return this.entranceCardTime == other.entranceCardTime
					&& this.appIconIndex == other.appIconIndex
					&& this.collectLogSwitch == other.collectLogSwitch
					&& this.newSellIndexURL.equals(other.newSellIndexURL)
					&& this.flutterOpen==other.flutterOpen
					&& this.currentIndex.equals(other.currentIndex)
					&& this.shopingNewIndexUrl.equals(other.shopingNewIndexUrl)
					&& this.integralRelatedOpen==other.getIntegralRelatedOpen();
		}
	}
}
