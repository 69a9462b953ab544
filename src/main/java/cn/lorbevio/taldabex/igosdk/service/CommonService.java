/*
 * Runs a started, unbound service that checks the stored access token with the server every 30
 * seconds for as long as it is running. onCreate schedules tokenCheckTask on a Handler, and the
 * task reposts itself after each check. onDestroy removes the task, so stopCommonService ends the
 * polling. Each check is skipped when no token is stored or the network is down, and the server's
 * answer is not acted on here.
 */
package cn.lorbevio.taldabex.igosdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.lorbevio.taldabex.igosdk.api.AuthApi;
import cn.lorbevio.taldabex.igosdk.storage.LockStore;
import cn.lorbevio.taldabex.igosdk.mvp.network.UiObserver;
import cn.lorbevio.taldabex.igosdk.utils.log.LogUtil2;

import com.blankj.utilcode.util.NetworkUtils;

public class CommonService extends Service {

    /**
     * Created when the service is constructed, so it uses the main thread's looper; every token
     * check therefore runs on the main thread.
     */
    private Handler handler = new Handler();

    /**
     * Removing before posting means a repeated call never leaves two chains of checks running; the
     * first check happens 30 s after onCreate, not at once.
     */
    private void startPolling() {
        if (handler != null && tokenCheckTask != null) {
            handler.removeCallbacks(tokenCheckTask);
            handler.postDelayed(tokenCheckTask, 30_000L);
        }
    }

    private void stopPolling() {
        if (handler != null && tokenCheckTask != null) {
            handler.removeCallbacks(tokenCheckTask);
        }
    }

    /**
     * Both use the application context, so the service is not tied to the lifetime of the calling
     * activity or other component.
     */
    public static void startCommonService(Context context) {
        context.getApplicationContext().startService(new Intent(context.getApplicationContext(), CommonService.class));
    }

    public static void stopCommonService(Context context) {
        context.getApplicationContext().stopService(new Intent(context.getApplicationContext(), CommonService.class));
    }

    // Always polls at the 30-second interval
    private boolean isFastInterval() {
        return true;
    }

    private void checkToken() {
        LogUtil2.logWithTag("CommonService", "checkToken");
        if (TextUtils.isEmpty(LockStore.getAccessToken())) {
            LogUtil2.logWithTag("CommonService", "checkToken token empty");
            return;
        }
        if (!NetworkUtils.isConnected()) {
            return;
        }
        // Both callbacks are empty, so neither success nor error changes any state here.
        AuthApi.tokenCheck(new UiObserver(null, null) {
            @Override
            public void onData(Object data) {

            }

            @Override
            public void onError2(String code, String message) {

            }
        });
    }

    /**
     * Reposts itself after every check, so once started the chain continues until stopPolling
     * removes it.
     */
    private Runnable tokenCheckTask = new Runnable() {
        @Override
        public void run() {
            checkToken();
            if (isFastInterval()) {
                handler.postDelayed(this, 30 * 1000L); // 每30 秒检查一次
            } else {
                handler.postDelayed(this, 60 * 1000L); // 每60 秒检查一次
            }
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; clients cannot bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil2.logWithTag("CommonService", "onCreate");
        startPolling();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil2.logWithTag("CommonService", "onDestroy");
        stopPolling();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil2.logWithTag("CommonService", "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }
}
