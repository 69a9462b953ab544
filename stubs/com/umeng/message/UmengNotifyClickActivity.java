/*
 * Stand-in for Umeng push's notification-click screen (com.umeng.message.UmengNotifyClickActivity),
 * which no registry reached here serves: the screen a vendor channel opens when its notification
 * is tapped hands its intent (the message JSON under "body") to onMessage.
 */
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onMessage(getIntent());
    }

    /** The tapped notification's intent; subclasses read the message from it. */
    public void onMessage(Intent intent) {
    }
}
