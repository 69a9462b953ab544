package com.selvevio.sdk.utils;

import android.content.Context;

/**
 * The connectivity check of NetworkUtils under the name the http client uses.
 */
public class NetworkUtil extends NetworkUtils {

    public static boolean isNetworkAvaliable(Context context) {
        return isNetworkAvailable(context);
    }
}
