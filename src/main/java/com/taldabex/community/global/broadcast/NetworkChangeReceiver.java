/*
 * Turns each connectivity broadcast it receives into a NetworkChangeEvent posted on the app's
 * event bus, so subscribers get the current network type without asking the system themselves.
 */
package com.taldabex.community.global.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.taldabex.community.global.constant.eventbus.NetworkChangeEvent;
import com.selvevio.sdk.event.EventBusHelper;

/**
 * 功能说明: 网络变化广播; posts a {@link NetworkChangeEvent}: 0 a mobile network, 1 Wi-Fi, -1 none.
 **/
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is handled like having no active network, so the event
        // still goes out, with -1.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        int networkType = -1;
        if (info != null && info.isConnected()) {
            // Any connected type other than TYPE_WIFI is reported as 0.
            networkType = info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
        }
        EventBusHelper.getInstance().post(new NetworkChangeEvent(networkType));
    }
}
