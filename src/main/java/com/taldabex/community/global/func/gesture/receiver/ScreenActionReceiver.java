package com.taldabex.community.global.func.gesture.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taldabex.community.global.func.gesture.GesturePasswordManager;

/**
 * Locks the app when the screen goes off: the gesture password is asked for (without a back
 * button) if the signed-in user has one.
 */
public class ScreenActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            GesturePasswordManager.getInstance().showUnlockIfNeeded(context, false);
        }
    }
}
