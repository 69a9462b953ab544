/*
 * Wraps the choice of a platform-dependent saver, passing the commit-only default as the fallback.
 */
package com.selvevio.sdk.platform.api.sharedpreferences;

import android.os.Build;

import com.selvevio.sdk.platform.PlatformSupportManager;

public class SharedPreferencesSaverManager extends
		PlatformSupportManager<SharedPreferencesSaverInterface> {

	public SharedPreferencesSaverManager() {
		super(SharedPreferencesSaverInterface.class, new DefaultSharedPreferencesSaverInterface());
		// Registered by a name string against GINGERBREAD, so renaming or moving that class breaks
		// this without a compile error.
		addImplementationClass(Build.VERSION_CODES.GINGERBREAD,
				"com.selvevio.sdk.platform.api.sharedpreferences.GingerbreadSharedPreferencesSaverInterface");
	}

}
