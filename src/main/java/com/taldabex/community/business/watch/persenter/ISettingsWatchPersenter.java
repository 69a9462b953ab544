/*
 * Contract for saving a watch's phone and family numbers and for loading the family-number
 * settings.
 */
package com.taldabex.community.business.watch.persenter;

import com.taldabex.community.business.watch.bean.WatchFamilyInfoBean;

import java.util.ArrayList;

public interface ISettingsWatchPersenter extends IWatchBasePersenter{
	
	public static final String SETTINGS = "1";
	public static final String UPDATE = "2";

	/**
	 * Marker for the type argument of settingsWatchPhone; it declares no elements and checks no
	 * values.
	 */
	public @interface Type{}

	void settingsWatchPhone(String imei, String watchNo,
			ArrayList<WatchFamilyInfoBean> watchFamilyList, @Type String type);

	void getFamilyNoSettingsData(String imei);
}
