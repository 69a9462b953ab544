/*
 * Wraps a BroadcastReceiver that registers itself on the given context for a fixed list of
 * actions. It forwards each broadcast's action and extras to one ReceiverCallback. An atomic flag
 * makes register and unregister idempotent, so repeated or concurrent calls register at most once
 * and unregister only while registered.
 */
package com.taldabex.faceaccess.talk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.concurrent.atomic.AtomicBoolean;

public class CommonExplicitReceiver extends BroadcastReceiver {

    private static final String TAG = "CommonDynamicReceiver";

    private Context context;

    //使用AtomicBoolean保证线程安全
    private AtomicBoolean registered;

    private String[] actions;

    private ReceiverCallback listener;

    public CommonExplicitReceiver(Context context,String[] actions){
        this.registered = new AtomicBoolean(false);
        this.context = context;
        this.actions = actions;
    }

    public void setListener(ReceiverCallback listener) {
        this.listener = listener;
    }

    public void unregister(){
        // Only the call that flips true to false unregisters. Calling unregister twice, or before
        // register, does nothing instead of making the context throw IllegalArgumentException.
        if(registered.compareAndSet(true,false)){
            this.context.unregisterReceiver(this);
        }
    }

    public void register(){
        // A null or empty action list registers nothing and leaves the flag false.
        if(null != actions && actions.length > 0){
            if(registered.compareAndSet(false,true)){
                IntentFilter intentFilter = new IntentFilter();
                for(String action : actions){
                    intentFilter.addAction(action);
                }
                // The receiver stays tied to this context until unregister runs.
                context.registerReceiver(this,intentFilter);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive while no listener is set are dropped, and the extras passed on
        // may be null.
        if (null != listener){
            listener.onReceive(context,intent.getAction(),intent.getExtras());
        }
    }
}
