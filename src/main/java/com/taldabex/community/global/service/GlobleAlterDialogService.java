/*
 * Shows a message in an alert dialog from a started service. actionStart records the caller's
 * Context in a shared static field and starts the service with an action and a "message" extra,
 * and onStartCommand then shows the alert on that recorded Context. Tapping the dialog button
 * dismisses it and stops the service, whose onDestroy clears the shared Context.
 */
package com.taldabex.community.global.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.IBinder;

import com.taldabex.community.global.utils.AlertUtil;

public class GlobleAlterDialogService extends Service {

    public static final String ACTION_SHOWDIALOG = "ACTION_SHOWDIALOG";
    /**
     * Set by actionStart before the start request is sent, so onStartCommand reads the Context of
     * the most recent caller; cleared in onDestroy.
     */
    private static Context mContext;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        mContext = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if(intent != null){
            String action = intent.getAction();
            if(ACTION_SHOWDIALOG.equals(action)){
                String message = intent.getExtras().getString("message");
                if(message != null){
                    // A finishing Activity can no longer host a dialog, so this start request is
                    // ended without showing anything.
                    if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                        stopSelf(startId);
                        return super.onStartCommand(intent, flags, startId);
                    }
                    AlertUtil.alert(mContext, message, true, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            stopSelf();
                        }
                    });
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }


    public static void actionStart(final Context context,
                                   final String mAction,final String message) {
        mContext = context;
        Intent intent = new Intent(context, GlobleAlterDialogService.class);
        intent.setAction(mAction);
        intent.putExtra("message", message);
        context.startService(intent);
    }


    public  void showDialog(){
        
        
    }
    
}
