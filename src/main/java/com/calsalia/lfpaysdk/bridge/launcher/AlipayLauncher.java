/*
 * Opens an Alipay link by firing a VIEW intent from the given Activity and reports the outcome
 * through LaunchCallback. onSuccess fires once startActivity returns; any exception, such as no
 * app handling the link, goes to onFailure with its message.
 */
package com.calsalia.lfpaysdk.bridge.launcher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class AlipayLauncher {
    public static void launch(Activity activity, String url, LaunchCallback callback) {
        // A URL that fails this check is reported through onFailure.
        if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            try {
                Uri alipayUrl = Uri.parse(url);
                Intent intent = new Intent("android.intent.action.VIEW", alipayUrl);
                activity.startActivity(intent);
                callback.onSuccess();
            }catch (Exception e){
                callback.onFailure(e.getMessage());
            }
        } else {
            callback.onFailure("Unsupported URL scheme");
        }
    }
}
