package com.selvevio.sdk.utils.sputil.platform.api.sharedpreferences;

/**
 * The preferences saver under this package's name: the same interface as
 * com.selvevio.sdk.platform.api.sharedpreferences.SharedPreferencesSaverInterface.
 */
public interface SharedPreferencesSaverInterface extends com.selvevio.sdk.platform.api.sharedpreferences.SharedPreferencesSaverInterface {
}
