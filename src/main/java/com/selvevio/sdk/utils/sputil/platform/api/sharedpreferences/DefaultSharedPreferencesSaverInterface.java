package com.selvevio.sdk.utils.sputil.platform.api.sharedpreferences;

import android.app.backup.BackupManager;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Fallback saver: both "async" methods here commit synchronously, so every call blocks until the
 * write finishes.
 */
public class DefaultSharedPreferencesSaverInterface implements
		SharedPreferencesSaverInterface {
	/**
	 * SYNCHRONOUS.
	 * This method can block the calling thread.
	 * @param preferences
	 *            SharedPreferences Editor
	 * @return The new preference values in the Editor are committed to the
	 *         SharedPreferences object. Returns true if the new values were
	 *         successfully written to persistent storage.
	 */
	@Override
	public boolean syncSave(SharedPreferences.Editor preferences) {
		if (preferences == null) {
			// A null editor is rejected before any write is attempted.
			throw new NullPointerException();
		}
		return preferences.commit();
	}

	/**
	 * SYNCHRONOUS. <br>
	 * Write the value to SharedPreferences. Then send a notification to
	 * BackupManager to backup the value to cloud. This method can block the
	 * calling thread.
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
		boolean ret = preferences.commit();
		// Backup is requested only after commit returns, whether or not the commit succeeded.
		BackupManager backManager = new BackupManager(context);
		backManager.dataChanged();
		return ret;
	}

	/**
	 * Commits synchronously despite the name, so it should be called
	 * from a non-UI thread.
	 * @param preferences
	 */
	@Override
	public void asyncSave(SharedPreferences.Editor preferences) {
		if (preferences == null) {
			throw new NullPointerException();
		}
		// The commit result is discarded, so a failed write is not reported to the caller.
		preferences.commit();
	}

	/**
	 * Commits synchronously despite the name, so it should be called
	 * from a non-UI thread.
	 * @param context
	 * @param preferences
	 */
	@Override
	public void asyncSaveWithBackup(Context context, SharedPreferences.Editor preferences) {
		if (context == null || preferences == null) {
			throw new NullPointerException();
		}
		preferences.commit();
		BackupManager backManager = new BackupManager(context);
		backManager.dataChanged();
	}
}
