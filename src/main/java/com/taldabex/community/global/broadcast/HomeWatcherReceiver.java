package com.taldabex.community.global.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taldabex.community.framework.application.QDApplicationUtil;

/**
 * 功能说明: Home 键广播; the system dialogs closed for the home key (reason "homekey") mark the app
 * as no longer in front.
 **/
public class HomeWatcherReceiver extends BroadcastReceiver {

    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";

    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && SYSTEM_DIALOG_REASON_HOME_KEY.equals(intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY))) {
            QDApplicationUtil.getInstance().setAppAtFront(false);
        }
    }
}
