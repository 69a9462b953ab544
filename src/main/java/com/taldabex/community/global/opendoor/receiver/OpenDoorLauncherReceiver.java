/*
 * Broadcast receiver that, for any intent it receives, shows a short toast saying a shortcut was
 * created, and does nothing else.
 */
package com.taldabex.community.global.opendoor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class OpenDoorLauncherReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "快捷方式创建成功!", Toast.LENGTH_SHORT).show();
    }
}
