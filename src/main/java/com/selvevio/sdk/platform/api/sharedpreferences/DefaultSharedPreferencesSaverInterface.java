/*
 * Saves SharedPreferences edits with Editor.commit in every method, so even the async variants
 * block the calling thread until the write finishes. The backup variants then tell BackupManager
 * that the data changed.
 */
package com.selvevio.sdk.platform.api.sharedpreferences;

import android.app.backup.BackupManager;
import android.content.Context;
import android.content.SharedPreferences;

public class DefaultSharedPreferencesSaverInterface implements SharedPreferencesSaverInterface {

	@Override
	public boolean syncSave(SharedPreferences.Editor editor) {
		if (editor == null) {
			throw new NullPointerException();
		}
		return editor.commit();
	}

	@Override
	public boolean syncSaveWithBackup(Context ctx, SharedPreferences.Editor editor) {
		if (ctx == null || editor == null) {
			throw new NullPointerException();
		}
		boolean ret = editor.commit();
		// The backup notice is sent whether or not commit succeeded, and commit's result is still
		// returned.
		BackupManager backManager = new BackupManager(ctx);
		backManager.dataChanged();

		return ret;
	}

	@Override
	public void asyncSave(SharedPreferences.Editor editor) {
		if (editor == null) {
			throw new NullPointerException();
		}
		editor.commit();
	}

	@Override
	public void asyncSaveWithBackup(Context ctx, SharedPreferences.Editor editor) {
		if (ctx == null || editor == null) {
			throw new NullPointerException();
		}
		editor.commit();
		BackupManager backManager = new BackupManager(ctx);
		backManager.dataChanged();
	}

}
