package com.selvevio.sdk.util;

import android.content.Context;

import com.selvevio.sdk.utils.NotificationUtil;

/**
 * The notifications of NotificationUtil under the name the push receiver uses.
 */
public class NotificationHelper extends NotificationUtil {

    /** A request code for a notification's PendingIntent: the next notification id. */
    public static int getRequestCode(Context context) {
        return getNextNotificationId(context);
    }
}
