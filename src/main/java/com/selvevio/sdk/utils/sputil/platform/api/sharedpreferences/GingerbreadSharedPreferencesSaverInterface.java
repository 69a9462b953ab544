package com.selvevio.sdk.utils.sputil.platform.api.sharedpreferences;

import android.annotation.TargetApi;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Editor.apply was added in API level 9, so this class needs API level 9 or higher.
 */
@TargetApi(9)
public class GingerbreadSharedPreferencesSaverInterface implements
		SharedPreferencesSaverInterface {
	/**
	 * SYNCHRONOUS.
	 * This method can block the calling thread.
	 * @param preferences SharedPreferences Editor
	 * @return The new preference values in the Editor are committed to the
	 *         SharedPreferences object. Returns true if the new values were
	 *         successfully written to persistent storage.
	 */
	@Override
	public boolean syncSave(SharedPreferences.Editor preferences) {
		if (preferences == null) {
			throw new NullPointerException();
		}
		return preferences.commit();
	}


	/**
	 * Write the value to SharedPreferences. Then send a notification to
	 * BackupManager to backup the value to cloud. This method can block the
	 * calling thread.
	 * 
	 * @param context
	 *            context
	 * @param preferences
	 *            SharedPreferences Editor
	 */
	@Override
	public boolean syncSaveWithBackup(Context context, SharedPreferences.Editor preferences) {
		if (context == null || preferences == null) {
			throw new NullPointerException();
		}
		// The returned flag reflects only the commit, not the backup request.
		boolean ret = preferences.commit();
		BackupManager backManager = new BackupManager(context);
		backManager.dataChanged();
		return ret;
	}

	/**
	 * ASYNCHRONOUS. only valid in or after Android 2.3. It can run on any
	 * threads even the UI thread. Don't worry about ANR.
	 * 
	 * @param preferences
	 */
	@Override
	public void asyncSave(SharedPreferences.Editor preferences) {
		if (preferences == null) {
			throw new NullPointerException();
		}
		// apply updates the in-memory values at once and writes to disk in the background,
		// reporting no failure.
		preferences.apply();
	}

	/**
	 * ASYNCHRONOUS. only valid in or after Android 2.3. It can run on any
	 * threads even the UI thread. Don't worry about ANR.
	 * 
	 * @param context
	 * @param preferences
	 */
	@Override
	public void asyncSaveWithBackup(Context context, SharedPreferences.Editor preferences) {
		if (context == null || preferences == null) {
			throw new NullPointerException();
		}
		preferences.apply();
		// The backup notice follows apply directly, so it may be sent before the disk write
		// completes.
		BackupManager backManager = new BackupManager(context);
		backManager.dataChanged();
	}
}
