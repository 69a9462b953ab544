/*
 * Started service that sends a heartbeat request at once on each start and then every 60 000 ms
 * (60 * 1000) while it runs. A Handler created on the thread that builds the service drives a
 * self-rescheduling Runnable; each start first removes any pending run so repeated starts keep
 * exactly one loop, and onDestroy removes it to stop.
 */
package com.welvetec.xqx.sdk.api;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.welvetec.xqx.sdk.agw.request.AgwApiRequest;
import com.welvetec.xqx.sdk.api.user.ReportHeartbeat;

public class HeartBeatService extends Service {

    private static final int HEARTBEAT_INTERVAL_MS = 60 * 1000;

    Handler handler = new Handler();

    private void sendHeartbeat() {
        try {
            // send(null) passes no callback, and any exception is caught so the caller's
            // rescheduling still happens.
            new AgwApiRequest(new ReportHeartbeat()).send(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            sendHeartbeat();
            handler.postDelayed(this, HEARTBEAT_INTERVAL_MS);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(heartbeatTask);
        sendHeartbeat();
        handler.postDelayed(heartbeatTask, HEARTBEAT_INTERVAL_MS);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(heartbeatTask);
        super.onDestroy();
    }
}
