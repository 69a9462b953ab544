/*
 * Posts notifications through a chain of showNotification overloads, each filling defaults and
 * passing on until the title-taking overload builds with NotificationCompat and posts through
 * NotificationManager. Overloads without an id draw a new one from getNextNotificationId, a
 * counter kept in default SharedPreferences that runs 1 to BASE_NOTIFICATION_ID. Overloads taking
 * an Intent wrap it in an activity PendingIntent. Every overload returns the id used, which
 * identifies the notification for later updates or cancellation.
 */
package com.selvevio.sdk.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import androidx.core.app.NotificationCompat;

import com.selvevio.sdk.platform.api.sharedpreferences.SharedPreferencesSaverManager;

public class NotificationUtil {
    /**
     * Extra key under which the notification id is put into the launch Intent, so the opened
     * activity can tell which notification started it.
     */
    public static final String PUSH_MESSAGE_NOTIFICATION_ID = "push_notification_id";
    /**
     * Upper bound of the id counter; the next id after 30000 wraps to 1.
     */
    public static final int BASE_NOTIFICATION_ID = 30000;
    private static final String NOTIFICATION_ID_KEY = "notification_id";

    public static int showNotification(Context context,
                                       Intent notificationIntent, String content, int notificationIcon) {
        // Defaults to vibration on, with a newly drawn id and the default sound.
        return showNotification(context, notificationIntent, content, notificationIcon, true);
    }

    public static int showNotification(Context context,
                                       Intent notificationIntent, String content, int notificationIcon, int notificationId) {
        // With a caller-given id, vibration is on and there is no sound, ongoing flag or
        // autoCancel.
        return showNotification(context, notificationIntent, content, notificationIcon, true, false, false, notificationId, false);
    }

    public static int showNotification(Context context,
                                       Intent notificationIntent, String content, int notificationIcon, boolean vibrate) {
        int notificationId = getNextNotificationId(context);
        return showNotification(context, notificationIntent, content, notificationIcon, vibrate, false, false, notificationId, true);
    }

    public static int showNotification(Context context,
                                       PendingIntent notificationIntent, String content,
                                       int notificationIcon) {
        // Defaults to vibration on and no sound.
        return showNotification(context, notificationIntent, content, notificationIcon, true, false);
    }

    public static int showNotification(Context context, PendingIntent contentIntent, String content, int notificationIcon, int notificationId) {
        return showNotification(context, contentIntent, content, notificationIcon, true, false, false, notificationId, false);
    }

    public static int showNotification(Context context,
                                       PendingIntent notificationIntent, String content,
                                       int notificationIcon, boolean vibrate, boolean sounds) {
        int notificationId = getNextNotificationId(context);
        return showNotification(context, notificationIntent, content, notificationIcon, vibrate, false, false, notificationId, sounds);
    }

    public static int showNotification(Context context,
                                       PendingIntent notificationIntent, String content, int notificationIcon,
                                       boolean vibrate, Uri sound) {
        int notificationId = getNextNotificationId(context);
        return showNotification(context, notificationIntent, content, notificationIcon, vibrate, false, false, notificationId, true, sound);
    }

    public static int showNotification(Context context,
                                       Intent notificationIntent, String content, int notificationIcon,
                                       boolean vibrate, boolean autoCancel, boolean onGoing, int notificationId, boolean sound) {
        PendingIntent contentIntent = null;
        if (notificationIntent != null) {
            // NEW_TASK lets the activity start from a context that is not an activity. The id
            // extra goes in before wrapping, so it travels with the PendingIntent.
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            notificationIntent.putExtra(PUSH_MESSAGE_NOTIFICATION_ID, notificationId);
            // Request code 0 with FLAG_UPDATE_CURRENT means that Intents which match, with extras
            // not compared, share one PendingIntent, and each call replaces its extras with the
            // latest ones.
            contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // When notificationIntent is null, contentIntent stays null, so tapping the notification
        // has no action.
        return showNotification(context, contentIntent, content, notificationIcon, vibrate, autoCancel, onGoing, notificationId, sound);
    }

    public static int showNotification(Context context,
                                       PendingIntent contentIntent, String content, int notificationIcon,
                                       boolean vibrate, boolean autoCancel, boolean onGoing, int notificationId, boolean sounds) {
        return showNotification(context, contentIntent, content, notificationIcon, vibrate, autoCancel, onGoing, notificationId, sounds, null);
    }

    public static int showNotification(Context context,
                                       PendingIntent contentIntent, String title, String content, int notificationIcon,
                                       boolean vibrate, boolean autoCancel, boolean onGoing, int notificationId, boolean sounds) {
        return showNotification(context, contentIntent, title, content, notificationIcon, vibrate, autoCancel, onGoing, notificationId, sounds, null);
    }

    public static int showNotification(Context context,
                                       PendingIntent contentIntent, String content, int notificationIcon,
                                       boolean vibrate, boolean autoCancel, boolean onGoing, int notificationId, boolean sounds, Uri sound) {

        // Overloads without a title use this fixed default title.
        return showNotification(context, contentIntent, "千丁", content, notificationIcon, vibrate, autoCancel, onGoing, notificationId, sounds, sound);
    }

    public static int showNotification(Context context,
                                       PendingIntent contentIntent, String title, String content, int notificationIcon,
                                       boolean vibrate, boolean autoCancel, boolean onGoing, int notificationId, boolean sounds, Uri sound) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setTicker(content)
                .setWhen(System.currentTimeMillis()).setContentTitle(title)
                .setSmallIcon(notificationIcon).setContentText(content)
                .setContentIntent(contentIntent).setAutoCancel(autoCancel).setOngoing(onGoing);
        if (vibrate) {
            // The pattern is in milliseconds, alternating wait and vibrate: wait 20, vibrate 150,
            // pause 100, vibrate 150.
            long[] vibre = {20, 150, 100, 150};
            builder.setVibrate(vibre);
        }

        // A given Uri takes priority over the system default sound. When sounds is false, the
        // sound argument is ignored.
        if (sounds) {
            if (sound != null) {
                builder.setSound(sound);
            } else {
                builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
            }
        }
        Notification notification = builder.build();
        // FLAG_AUTO_CANCEL is added after build, so every notification is dismissed on tap even
        // when autoCancel is false.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager notificationMgr = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an id that is already showing replaces that notification instead of adding
        // a new one.
        notificationMgr.notify(notificationId, notification);
        return notificationId;
    }

    /**
     * Reads the last id, 0 if none is stored, adds one and wraps past BASE_NOTIFICATION_ID.
     * Example: stored 30000 gives 30001, which is over the bound, so 1 is returned and stored. The
     * new value is saved through asyncSave, while the id is returned at once.
     */
    public static int getNextNotificationId(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        int notificationId = sp.getInt(NOTIFICATION_ID_KEY, 0);
        notificationId++;

        if (notificationId > BASE_NOTIFICATION_ID) {
            notificationId = 1;
        }

        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(NOTIFICATION_ID_KEY, notificationId);
        new SharedPreferencesSaverManager().build().asyncSave(editor);
        return notificationId;
    }
}
