/*
 * Contract for persisting a SharedPreferences editor, with synchronous methods reporting success
 * and variants that also notify the Android backup service.
 */
package com.selvevio.sdk.platform.api.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

public interface SharedPreferencesSaverInterface {
	boolean syncSave(SharedPreferences.Editor editor);
	
	boolean syncSaveWithBackup(Context ctx, SharedPreferences.Editor editor);
	
	void asyncSave(SharedPreferences.Editor editor);
	
	void asyncSaveWithBackup(Context ctx, SharedPreferences.Editor editor);
}
