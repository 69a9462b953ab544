/*
 * Turns the download callbacks from UpdateHandler into status-bar notifications for an in-app
 * update. init copies settings from AppUpdateConfig into fields once. onStart, onProgress,
 * onFinish and onError then each post a NotificationCompat notification under the same
 * notificationId, so each one replaces the one before. The notification channel is created only in
 * showStartNotification, which onStart calls. The finish notification opens the downloaded APK in
 * the system installer, and the error notification can start AppUpdaterDownloadService to download
 * again.
 */
package com.calsalia.app.appupdater.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.king.app.updater.util.AppUtils;
import com.calsalia.app.appupdater.AppUpdateConfig;
import com.calsalia.app.appupdater.R;
import com.calsalia.app.appupdater.service.AppUpdaterDownloadService;

import java.io.File;

/**
 * 默认的通知栏实现
 */
public class NotificationUpdateHandler extends UpdateHandler {

    private int notificationId;
    private String channelId;
    private String channelName;
    private int iconRes;
    private boolean showPercentage;

    private boolean installApk;
    private String authority;
    private boolean showNotification;

    private boolean reDownload;

    @Override
    public void init(Context context, AppUpdateConfig config) {
        // super.init must run first, because getContext reads the context field it sets, and the
        // app icon and package name below depend on that context.
        super.init(context, config);
        showNotification = config.isShowNotification();
        notificationId = config.getNotificationId();
        // Channel id and name are filled in only on Android O and later; on older versions they
        // stay null, and NotificationCompat does not use the channel id there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = TextUtils.isEmpty(config.getChannelId()) ? "0x66" : config.getChannelId();
            channelName = TextUtils.isEmpty(config.getChannelName()) ? "AppUpdater" : config.getChannelName();
        }
        // A notification icon of zero or below counts as unset, so the app's own icon is used
        // instead.
        if (config.getNotificationIcon() <= 0) {
            iconRes = AppUtils.INSTANCE.getAppIcon(getContext());
        } else {
            iconRes = config.getNotificationIcon();
        }
        installApk = config.isInstallApk();
        // The resulting authority has to match a FileProvider declared for the app, since
        // showFinishNotification passes it to FileProvider.getUriForFile on Android N and later.
        if (TextUtils.isEmpty(config.getAuthority())) {
            authority = getContext().getPackageName() + ".fileProvider";
        } else {
            authority = config.getAuthority();
        }
        showPercentage = config.isShowPercentage();
        reDownload = config.isReDownload();
    }

    private Context getContext() {
        return context;
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private NotificationCompat.Builder buildNotification(
            String channelId, @DrawableRes int icon, CharSequence title, CharSequence content) {
        // Passing -1 for both progress values tells buildProgressNotification to add no progress
        // bar.
        return buildProgressNotification(channelId, icon, title, content, -1, -1);
    }

    private NotificationCompat.Builder buildProgressNotification(
            String channelId, @DrawableRes int icon,
            CharSequence title, CharSequence content, int progress, int maxProgress) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext(), channelId);
        builder.setSmallIcon(icon);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setOngoing(true);
        // Both values must differ from -1 for a bar to appear; the bar is determinate, so
        // maxProgress is the total and progress is the current count.
        if (progress != -1 && maxProgress != -1) {
            builder.setProgress(maxProgress, progress, false);
        }
        return builder;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createChannel(String channelId, String channelName) {
        // createNotificationChannel with an id that already exists only updates its name and
        // description, so calling this on every start does not create duplicate channels.
        NotificationChannel channel = new NotificationChannel(channelId, channelName,
                NotificationManager.IMPORTANCE_DEFAULT);
        getNotificationManager().createNotificationChannel(channel);
    }

    private void sendNotification(int notificationId, Notification notification) {
        getNotificationManager().notify(notificationId, notification);
    }

    public void showProgressNotification(int notificationId, String channelId, @DrawableRes int icon,
                                         CharSequence title, CharSequence content, int progress, int maxProgress) {
        // Progress is posted only when config enables notifications, whereas the finish and error
        // paths below post regardless of showNotification.
        if (showNotification) {
            NotificationCompat.Builder builder = buildProgressNotification(channelId, icon, title, content,
                    progress, maxProgress);
            builder.setAutoCancel(false);
            Notification notification = builder.build();
            // Assigning flags replaces everything the builder set, including the ongoing flag from
            // setOngoing, so only auto-cancel and alert-once remain; alert-once stops the many
            // progress updates under one id from sounding or vibrating again.
            notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;
            sendNotification(notificationId, notification);
        }
    }

    public void showStartNotification(int notificationId, String channelId, String channelName, @DrawableRes int icon,
                                      CharSequence title, CharSequence content) {
        // The channel is created even when showNotification is false, so later finish and error
        // notifications on Android O and later have a channel to post to.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(channelId, channelName);
        }
        if (showNotification) {
            NotificationCompat.Builder builder = buildNotification(channelId, icon, title, content);
            builder.setAutoCancel(false);
            sendNotification(notificationId, builder.build());
        }
    }

    private void showErrorNotification(int notificationId, String channelId, @DrawableRes int icon,
                                       CharSequence title, CharSequence content, boolean reDownload, AppUpdateConfig config) {
        NotificationCompat.Builder builder = buildNotification(channelId, icon, title, content);
        builder.setAutoCancel(true);
        // With reDownload, tapping the notification starts AppUpdaterDownloadService, whose
        // onStartCommand reads the "app_update_config" extra and calls the downloader again. The
        // request code is notificationId, and FLAG_UPDATE_CURRENT puts these extras into any
        // earlier matching PendingIntent.
        if (reDownload) {
            Intent intent = new Intent(getContext(), AppUpdaterDownloadService.class);
            intent.putExtra("app_update_re_download", true);
            intent.putExtra("app_update_config", config);
            builder.setContentIntent(PendingIntent.getService(getContext(), notificationId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT));
        } else {
            builder.setContentIntent(PendingIntent.getService(getContext(), notificationId, new Intent(),
                    PendingIntent.FLAG_UPDATE_CURRENT));
        }
        Notification notification = builder.build();
        // As in the progress case, this assignment drops the ongoing flag, so the error
        // notification can be dismissed and clears itself when tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        sendNotification(notificationId, notification);
    }

    private void showSimpleNotification(int notificationId, String channelId, @DrawableRes int icon, CharSequence title, CharSequence content,
                                        boolean autoCancel) {
        NotificationCompat.Builder builder = buildNotification(channelId, icon, title, content);
        builder.setAutoCancel(autoCancel);
        Notification notification = builder.build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        sendNotification(notificationId, notification);
    }


    public void showFinishNotification(int notificationId, String channelId, @DrawableRes int icon,
                                       CharSequence title, CharSequence content, File file, String authority) {
        // The ongoing progress notification under the same id is removed before the finish
        // notification is posted in its place.
        cancelNotification(notificationId);

        NotificationCompat.Builder builder = buildNotification(channelId, icon, title, content);
        builder.setAutoCancel(true);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri installUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installUri = FileProvider.getUriForFile(getContext(), authority, file);
        } else {
            installUri = Uri.fromFile(file);
        }
        intent.setDataAndType(installUri, "application/vnd.android.package-archive");
        builder.setContentIntent(PendingIntent.getActivity(getContext(), notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT));
        Notification notification = builder.build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        sendNotification(notificationId, notification);
    }

    private void cancelNotification(int notificationId) {
        getNotificationManager().cancel(notificationId);
    }

    @Override
    public void onProgress(int progress, int total) {
        if (showNotification) {
            // Example: a progress of 512 out of a total of 2048 gives 512 / 2048 * 100 = 25.0,
            // which becomes "25%". A total of 0 makes the float division NaN or Infinity, which
            // Math.round turns into 0 or Integer.MAX_VALUE.
            String percentage = Math.round(progress * 1f / total * 100f) + "%";
            String progressContent = getContext().getString(R.string.app_updater_progress_notification_content);
            // The percentage is appended directly after the resource text, with no separator added
            // here.
            String content = showPercentage ? progressContent + percentage : progressContent;
            showProgressNotification(notificationId, channelId, iconRes
                    , getContext().getString(R.string.app_updater_progress_notification_title),
                    content, progress, total);
        }
    }

    @Override
    public void onStart() {
        showStartNotification(notificationId, channelId, channelName, iconRes
                , getContext().getString(R.string.app_updater_start_notification_title),
                getContext().getString(R.string.app_updater_start_notification_content));
    }

    @Override
    public void onFinish(File file) {
        // authority is the field resolved in init, so the default FileProvider authority applies
        // whenever config left it empty.
        showFinishNotification(notificationId, channelId, iconRes
                , getContext().getString(R.string.app_updater_finish_notification_title),
                getContext().getString(R.string.app_updater_finish_notification_content), file, authority);
    }


    @Override
    public void onError() {
        // The reDownload flag chooses the message resource here, and in showErrorNotification it
        // also decides whether tapping restarts the download.
        String content = reDownload ? getContext().getString(R.string.app_updater_error_notification_content_re_download) :
                getContext().getString(R.string.app_updater_error_notification_content);
        showErrorNotification(notificationId, channelId, iconRes
                , getContext().getString(R.string.app_updater_error_notification_title),
                content, reDownload, config);
    }


}
