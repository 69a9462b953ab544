/*
 * Registers a single "default" notification channel on Android 8.0+ when constructed, and builds
 * auto-cancelling notifications that post to it. Below 8.0 the builder has no channel and is set
 * to default priority. The NotificationManager is fetched lazily and cached, and both channel
 * creation and callers use the same instance.
 */
package com.taldabex.community.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotificationHelper extends ContextWrapper {


    // 锁屏通知渠道
    public static final String DEFAULT_CHANNEL_ID = "default";
    private static final String DEFAULT_CHANNEL_NAME = "Default Channel";
    private static final String DEFAULT_CHANNEL_DESCRIPTION = "this is default channel!";

    private NotificationManager notificationManager;

    public NotificationHelper(Context base) {
        super(base);
        // 为适配8.0通知弹窗
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createDefaultChannel(); // 如果是8.0 就创建指定ID的渠道，否则只是普通的推送通知
        }
    }

    // 创建默认通知渠道
    @TargetApi(Build.VERSION_CODES.O)
    private void createDefaultChannel() {
        // Creating a channel with an ID that already exists is allowed on every construction; the
        // platform keeps settings the user has changed.
        NotificationChannel appChannel = new NotificationChannel(DEFAULT_CHANNEL_ID, DEFAULT_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);

        // The getter calls here discard their results; only the enable and set calls change the
        // channel.
        appChannel.canBypassDnd();
        appChannel.enableLights(true);
        // VISIBILITY_SECRET keeps these notifications off the lock screen entirely.
        appChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        appChannel.enableVibration(true);
        appChannel.getAudioAttributes();
        appChannel.getGroup();
        appChannel.setBypassDnd(true);
        appChannel.setVibrationPattern(new long[]{0});// 震动模式
        appChannel.shouldShowLights();

        // 注册通道
        getNotificationManager().createNotificationChannel(appChannel);
    }

    // 通知的创建形式
    public NotificationCompat.Builder buildNotification(CharSequence title, int icon, long time, PendingIntent pit) {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            builder = new NotificationCompat.Builder(getApplicationContext(), DEFAULT_CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext());

            // Priority 0 is PRIORITY_DEFAULT, used only on versions without channels, where the
            // builder carries the importance itself.
            builder.setPriority(0);
        }
        //点击消失
        builder.setAutoCancel(true);
        //设置标题
        builder.setContentTitle(title);
        //小icon
        builder.setSmallIcon(icon);
        //通知产生的时间，会在通知信息里显示
        builder.setWhen(time);
        //PendingIntent代替跳转的Activity和Service
        builder.setContentIntent(pit);
        return builder;
    }

    // 获取NotificationManager
    public NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }
}
