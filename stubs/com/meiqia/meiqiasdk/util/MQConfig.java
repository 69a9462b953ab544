// Stand-in for the Meiqia customer-service SDK (not served by a registry; the chat service is not rebuilt).
// Initialising hands back this device's client id.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.provider.Settings;

import com.meiqia.core.callback.OnInitCallback;

public class MQConfig {

    public static void init(Context context, String appKey, OnInitCallback callback) {
        if (callback != null) {
            callback.onSuccess(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        }
    }
}
