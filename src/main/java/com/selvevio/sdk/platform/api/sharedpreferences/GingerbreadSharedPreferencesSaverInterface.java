/*
 * Sync methods use Editor.commit and return its success flag. Async methods use Editor.apply,
 * which updates memory at once and writes to disk in the background without reporting a result.
 */
package com.selvevio.sdk.platform.api.sharedpreferences;

import android.annotation.TargetApi;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class GingerbreadSharedPreferencesSaverInterface implements SharedPreferencesSaverInterface {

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
		BackupManager backManager = new BackupManager(ctx);
		backManager.dataChanged();

		return ret;
	}

	@Override
	public void asyncSave(SharedPreferences.Editor editor) {
		if (editor == null) {
			throw new NullPointerException();
		}
		// apply returns nothing, so a failed disk write is not visible to the caller here.
		editor.apply();
	}

	@Override
	public void asyncSaveWithBackup(Context ctx, SharedPreferences.Editor editor) {
		if (ctx == null || editor == null) {
			throw new NullPointerException();
		}
		// dataChanged may run before the background disk write has finished.
		editor.apply();
		BackupManager backManager = new BackupManager(ctx);
		backManager.dataChanged();
	}

}
