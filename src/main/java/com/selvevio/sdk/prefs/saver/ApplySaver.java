/*
 * Its save methods finish an edit with apply(), which updates memory at once and writes to disk in
 * the background with no result. The commit methods still block on commit() so they can return its
 * success flag.
 */
package com.selvevio.sdk.prefs.saver;

import android.annotation.TargetApi;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Objects;

@TargetApi(9)
public class ApplySaver implements SharedPreferencesSaver {
    @Override
    public void save(SharedPreferences.Editor editor) {
        Objects.requireNonNull(editor).apply();
    }

    @Override
    public void saveAndBackup(Context context, SharedPreferences.Editor editor) {
        if (context == null || editor == null) {
            // Throwing null raises NullPointerException, matching Objects.requireNonNull in the
            // other methods.
            throw null;
        }
        editor.apply();
        // Backup is flagged right after apply, possibly before the disk write completes.
        new BackupManager(context).dataChanged();
    }

    @Override
    public boolean commit(SharedPreferences.Editor editor) {
        return Objects.requireNonNull(editor).commit();
    }

    @Override
    public boolean commitAndBackup(Context context, SharedPreferences.Editor editor) {
        if (context == null || editor == null) {
            throw null;
        }
        boolean result = editor.commit();
        new BackupManager(context).dataChanged();
        return result;
    }
}
