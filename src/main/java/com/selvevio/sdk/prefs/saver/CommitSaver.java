/*
 * Finishes every edit with a blocking commit(); save and saveAndBackup discard its result, while
 * commit and commitAndBackup return it. The backup methods then call BackupManager.dataChanged.
 */
package com.selvevio.sdk.prefs.saver;

import android.app.backup.BackupManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Objects;

public class CommitSaver implements SharedPreferencesSaver {
    @Override
    public void save(SharedPreferences.Editor editor) {
        Objects.requireNonNull(editor).commit();
    }

    @Override
    public void saveAndBackup(Context context, SharedPreferences.Editor editor) {
        if (context == null || editor == null) {
            // throw null raises NullPointerException for either null argument.
            throw null;
        }
        editor.commit();
        // dataChanged runs after the write finishes, even when commit reported failure.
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
