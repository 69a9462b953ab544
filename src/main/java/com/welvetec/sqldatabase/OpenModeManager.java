/*
 * Process-wide singleton, built on first use through a holder class, that counts door openings per
 * user and open mode and hands the values to DBManager for the openModeinfo table.
 */
package com.welvetec.sqldatabase;

import android.content.ContentValues;

public class OpenModeManager {
	private static class OpenModeManagerInner {
		public static OpenModeManager inner = new OpenModeManager();
	}
	private String SPLIT = "#";
	private OpenModeManager() {
	}

	public static OpenModeManager getInstance() {
		return OpenModeManagerInner.inner;
	}


	public void insertOrUpdate(String userid, String mode, boolean issuc) {
		// query first
		OpenModeInfo info = queryMode(userid, mode);
		// The count and success count are kept as decimal strings, so each one is parsed, raised
		// by one and turned back into text.
		info.setCount("" + (Integer.valueOf(info.getCount()) + 1)); // add 1 anyway
		info.setTime(info.getTime() + SPLIT);

		if (issuc) {
			info.setOpensuc("" + (Integer.valueOf(info.getOpensuc()) + 1)); // add 1
		}
		ContentValues value = new ContentValues();
		
		// save
		DBManager.getInstance().insertData(value, "openModeinfo");
	}



	private OpenModeInfo queryMode(String userid, String mode) {
		return null;
	}
}
