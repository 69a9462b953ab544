/*
 * Stand-in for Umeng push's notification click handler (com.umeng.message.UmengNotificationClickHandler):
 * the app overrides dealWithCustomAction to route a tapped message.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
