/*
 * Entry activity for vendor push intents. It registers an MQTTNotificationReceiver, joins the
 * payload extras into one string, rebroadcasts it as a NOTIFICATIONCLICK with TYPE_SKIP, and then
 * finishes. The receiver is registered before the broadcast is sent, and it is unregistered in
 * onDestroy.
 */
package com.taldabex.community.global.func.push;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.taldabex.community.R;

/**
 * 接收推送透传数据
 *
 */
public class QDPushParserActivity extends Activity {
    private MQTTNotificationReceiver receiver;

    /**
     * Joins the Huawei, Xiaomi and Umeng extras in that order and skips empty ones. If exactly one
     * extra is set, the result is that extra unchanged; if none is set, the result is an empty
     * string.
     */
    private String extractPushPayload(Intent intent) {
        String name = "";
        if (intent != null) {
            StringBuilder sb = new StringBuilder();
            String sHW = intent.getStringExtra("notify_hw");
            if (!TextUtils.isEmpty(sHW)) {
                Log.e("devuser  huawei==", sHW);
                sb.append(sHW);
            }

            String sMi = intent.getStringExtra("notify_mi");
            if (!TextUtils.isEmpty(sMi)) {
                Log.e("devuser  xiaomi==",sMi);
                sb.append(sMi);
            }

            String sUm = intent.getStringExtra("notify_um");
            if (!TextUtils.isEmpty(sUm)) {
                Log.e("devuser   um==", sUm);
                sb.append(sUm);
            }
            name = sb.toString();
        }
        return name;
    }

    private void registerClickReceiver() {
        receiver = new MQTTNotificationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selvevio.app.NOTIFICATIONCLICK");
        // Registered on this activity's context and released in onDestroy.
        registerReceiver(receiver, filter);
    }

    private void sendClickBroadcast(String msg) {
        Intent pushIntent = new Intent("com.selvevio.app.NOTIFICATIONCLICK");
        pushIntent.putExtra(MQTTMessageReceiver.EXTRA_SCHEME, msg);
        // The type is always TYPE_SKIP, so when a project is set, the receiver opens the main
        // screen with this payload.
        pushIntent.putExtra(MQTTMessageReceiver.EXTRA_TYPE, MQTTMessageReceiver.TYPE_SKIP);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            // Lets the broadcast reach packages that are in the stopped state.
            pushIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }
        sendBroadcast(pushIntent);
        // The activity has no work left after the broadcast, so it closes at once.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_parser);
        registerClickReceiver();
        Intent intent = getIntent();
        String data = extractPushPayload(intent);
        sendClickBroadcast(data);
    }


    @Override
    protected void onDestroy() {
        // receiver is set in onCreate. The null check covers the case where the activity is
        // destroyed before registration.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
