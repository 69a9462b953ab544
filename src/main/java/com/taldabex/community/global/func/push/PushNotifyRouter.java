/*
 * Static routing for notification taps; QDPushManager calls it with TYPE_SKIP for Umeng clicks. It
 * first makes sure the app is started. It then opens the splash screen when the project id is -1,
 * the main screen with the message for TYPE_SKIP, and the home tab for any other type.
 */
package com.taldabex.community.global.func.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.sdk.util.ContextHelper;

public class PushNotifyRouter {
    public static final String PACKAGE_NAME = "com.taldabex.community";

    public static void route(Context context, Integer type, String message) {
        // After a cold start with a project id of -1, it returns right away. This way the splash
        // screen is started only once in that case.
        if (!ContextHelper.isAppRunning(context, PACKAGE_NAME)) {
            // APP启动状态
            Intent intentApp = new Intent();
            intentApp.setComponent(new ComponentName(PACKAGE_NAME, "com.taldabex.community.business.home.activity.SplashActivity"));
            intentApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentApp);
            if (UserCache.getProjectId2().equals("-1")) {
                return;
            }
        }
        // Reached when the app was already running, or when a project is set. A project id of -1
        // still starts the splash screen.
        if (UserCache.getProjectId2().equals("-1")) {
            Intent intentApp = new Intent();
            intentApp.setComponent(new ComponentName(PACKAGE_NAME, "com.taldabex.community.business.home.activity.SplashActivity"));
            intentApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentApp);
        } else {
            if (type == MQTTMessageReceiver.TYPE_DEFAULT) {
                PageNavigator.openMainTabFromPush(context, MainActivity.HomeTab);
            } else if (type == MQTTMessageReceiver.TYPE_SKIP) {
                PageNavigator.openMainWithSkip(context, message);
            } else {
                PageNavigator.openMainTabFromPush(context, MainActivity.HomeTab);
            }
        }
    }
}
