/*
 * Base for push message handlers: parse records the context, and dealNotification and showDialog
 * both use that stored context, so parse must run first.
 */
package com.welvetec.xqx.sdk.message.handler;

import android.content.Context;
import android.content.Intent;

import com.welvetec.xqx.sdk.activity.MainActivity;
import com.welvetec.xqx.sdk.common.notification.NotificationHelper;
import com.welvetec.xqx.sdk.common.utils.DeviceUtils;
import com.welvetec.xqx.sdk.common.view.SystemDialogActivity;

public class NotificationHandler {

    public Context context;

    public void parse(Context context, String content, int msgType, String msgData) {
        this.context = context;
    }

    /**
     * In the foreground, a single-top notification targets activityClass; otherwise a system
     * dialog shows the text.
     */
    public void dealNotification(String content, Class activityClass) {
        if (DeviceUtils.isForeground(this.context.getApplicationContext())) {
            Intent intent = new Intent(this.context, activityClass);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            NotificationHelper.showVideoCallNotification(this.context, intent, content);
        } else {
            showDialog(content);
        }
    }

    public void dealNotification(String content) {
        dealNotification(content,MainActivity.class);
    }

    public void showDialog(String content) {
        Intent intent = new Intent(this.context, SystemDialogActivity.class);
        intent.putExtra("msg", content);
        // NEW_TASK is needed because the stored context may not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.context.startActivity(intent);
    }
}
