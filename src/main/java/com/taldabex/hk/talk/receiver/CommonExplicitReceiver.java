/*
 * Receives broadcasts for a given set of actions and hands each one's action and extras to a
 * ReceiverCallback. register builds the filter and registers on the stored context, unregister
 * undoes it, and the AtomicBoolean makes a repeated call to either a no-op. send posts a broadcast
 * addressed to this app's package.
 */
package com.taldabex.hk.talk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;


import java.util.concurrent.atomic.AtomicBoolean;

/**
 *  动态注册指定action的广播接收器，收到广播后交给回调处理
 *  步骤应该如下:
 *  1, receiver = new CommonExplicitReceiver(context, new String[]{action});
 *  2，receiver.setCallback(this::onReceive);
 *  3, receiver.register();
 */

public class CommonExplicitReceiver extends BroadcastReceiver {
    private static final String TAG = "CommonDynamicReceiver";
    private Context context;
    private String[] actions;
    /**
     * Checked with compareAndSet, so the context never sees a double registration or an unregister
     * of an unregistered receiver.
     */
    private AtomicBoolean registered = new AtomicBoolean(false);
    private ReceiverCallback callback;

    public CommonExplicitReceiver(Context context, String[] actions) {
        this.context = context;
        this.actions = actions;
    }

    /**
     * 发送广播
     * @param context 上下文
     * @param action 自定义动作
     */
    public static void send(Context context, String action){
        Intent intent=new Intent(); //Itent就是我们要发送的内容
        intent.setAction(action);   //设置你这个广播的action，只有和这个action一样的接受者才能接收者才能接收广播
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public void unregister() {
        if (registered.compareAndSet(true, false)) {
            context.unregisterReceiver(this);
        }
    }

    public void setCallback(ReceiverCallback callback) {
        this.callback = callback;
    }

    public void register() {
        // Null or empty actions make register do nothing and leave registered false.
        if (actions != null && actions.length > 0 && registered.compareAndSet(false, true)) {
            IntentFilter filter = new IntentFilter();
            for (String action : actions) {
                filter.addAction(action);
            }
            // RECEIVER_NOT_EXPORTED stops other apps from delivering broadcasts here.
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts arriving before setCallback are dropped; the bundle may be null when the
        // intent carries no extras.
        if (callback != null) {
            callback.onReceive(context, intent.getAction(), intent.getExtras());
        }
    }

    public interface ReceiverCallback {
        void onReceive(Context context, String action, Bundle bundle);
    }
}
