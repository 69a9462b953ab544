package com.taldabex.push;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the app's push parsing screen with the payload of a clicked notification, under the
 * channel's key (e.g. "notify_mi").
 */
public class PushIntentHelper {

    static final String PARSER_ACTIVITY = "com.taldabex.community.global.func.push.QDPushParserActivity";

    public static void handleIntent(Context context, String key, String payload) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), PARSER_ACTIVITY);
        intent.putExtra(key, payload);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
