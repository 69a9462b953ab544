/*
 * Registers the configured WeChat app id with the WeChat Open SDK each time this receiver gets a
 * broadcast.
 */
package com.calsalia.lfpaysdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calsalia.lfpaysdk.core.SdkManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null, false);

        // Registration is skipped when no app id has been set, whether it is null or empty.
        if (TextUtils.isEmpty(SdkManager.getInstance().getWxAppId()))
            return;
        api.registerApp(SdkManager.getInstance().getWxAppId());
    }

}
