package com.welvetec.opendoor;

import android.content.Context;

/**
 * Application-wide state of the open-door SDK: the context set when the SDK starts.
 */
public class ODApplicationData {
    public static Context mContext;
}
