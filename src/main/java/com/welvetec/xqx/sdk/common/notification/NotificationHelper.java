/*
 * Posts notifications that open a given intent, each under a random positive id. The id serves
 * both as the notification id and as the PendingIntent request code, so a new notification does
 * not replace an earlier one and their intents stay separate. showVideoCallNotification returns
 * the id so the caller can later pass it to cancelNotification. cancelAll2 removes every
 * notification the app has posted.
 */
package com.welvetec.xqx.sdk.common.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Random;

/**
 * Posts the call and alarm notifications of the SDK, each under its own id.
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "xqx_call";
    private static final Random random = new Random();

    /** A positive id for a new notification. */
    public static int randomNotificationId() {
        // nextInt(Integer.MAX_VALUE - 1) returns 0 to MAX_VALUE - 2, and adding 1 gives 1 to
        // MAX_VALUE - 1, never 0 or negative. Two ids can still collide by chance, and a repeated
        // id replaces the earlier notification.
        return 1 + random.nextInt(Integer.MAX_VALUE - 1);
    }

    /** Posts a notification that opens intent, under a new id, and returns that id. */
    public static int showVideoCallNotification(Context context, Intent intent, String contentText) {
        int id = randomNotificationId();
        showVideoCallNotificationWithId(context, intent, contentText, id);
        return id;
    }

    public static void showVideoCallNotificationWithId(Context context, Intent intent, String contentText, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // With no manager nothing is posted, yet showVideoCallNotification still returns the id.
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0 and later show a notification only on a channel. Creating a channel that
            // already exists does not duplicate it, so this can safely run on every post.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "call",
                    NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // Using id as the request code keeps each PendingIntent distinct; with a shared code and a
        // matching intent, FLAG_UPDATE_CURRENT would overwrite the extras of an earlier one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Falls back to the system incoming-call icon when the app declares no icon, that is when
        // the icon value is 0.
        builder.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                        : android.R.drawable.sym_call_incoming)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(contentText)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(id, builder.build());
    }

    public static void cancelNotification(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }

    /**
     * Removes all of this app's notifications, including any that this helper did not post.
     */
    public static void cancelAll2(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
