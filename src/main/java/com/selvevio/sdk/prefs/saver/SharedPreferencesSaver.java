/*
 * Finishes a SharedPreferences.Editor: the commit methods report success, the save methods return
 * nothing, and the backup variants also take a Context.
 */
package com.selvevio.sdk.prefs.saver;

import android.content.Context;
import android.content.SharedPreferences;

public interface SharedPreferencesSaver {
    void save(SharedPreferences.Editor editor);

    boolean commit(SharedPreferences.Editor editor);

    void saveAndBackup(Context context, SharedPreferences.Editor editor);

    boolean commitAndBackup(Context context, SharedPreferences.Editor editor);
}
