/*
 * Opens when a push notification is tapped, parses the JSON in the intent's "body" extra into a
 * push message, and hands its custom payload to the push router as a skip-type notification.
 */
package com.taldabex.community.global.func.umpush;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.taldabex.community.R;
import com.taldabex.community.global.func.push.MQTTMessageReceiver;
import com.taldabex.community.global.func.push.PushNotifyRouter;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class UMPushMsgHandlerActivity extends UmengNotifyClickActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_parser);
    }

    @Override
    public void onMessage(Intent intent) {

        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        // An absent or empty body skips parsing and routing, but the activity still finishes
        // below.
        if(!TextUtils.isEmpty(body)) {
            try {
                JSONObject bodyJson = new JSONObject(body);
                UMessage msg = new UMessage(bodyJson);
                LogUtils.d("QDPush", "UMPushMsgHandlerActivity message: " + msg.custom);
                PushNotifyRouter.route(this, MQTTMessageReceiver.TYPE_SKIP, msg.custom);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs after success, failure or skip, so the screen only passes the tap along to the
        // router.
        finish();
    }

}
