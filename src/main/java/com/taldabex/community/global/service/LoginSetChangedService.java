/*
 * Service that connects the logged-in user to RongCloud IM, started with ACTION_IM through
 * start(). onStartCommand refreshes the user's chat display info, then either connects with the
 * cached IM token or fetches a new one over HTTP. Every failure in the HTTP or RongCloud callbacks
 * posts MSG_RETRY to handler, which retries up to three times, reconnecting if the token field is
 * set and fetching a new token otherwise. MSG_DONE or running out of retries clears running and
 * stops the service. running keeps a second start from beginning a parallel attempt.
 */
package com.taldabex.community.global.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.im.event.RongCloudEvent;
import io.rong.imlib.model.UserInfo;
import com.taldabex.community.global.business.im.utils.ImMapUtils;
import com.taldabex.community.global.func.cache.spcache.IMSpCacheManager;
import com.taldabex.community.im.model.ImUserTokenModel;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.ipc.RongExceptionHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginSetChangedService extends Service {

    public static final String ACTION_IM = "ACTION_IM";
    /**
     * what codes for handler: MSG_DONE ends the run after a successful connect, MSG_RETRY triggers
     * another attempt.
     */
    private static final int MSG_DONE = 1;
    private static final int MSG_RETRY = 2;

    private ImUserTokenModel imTokenRequest;
    /**
     * Token from the last HTTP fetch; cleared when RongCloud rejects it so the next retry fetches
     * a fresh one.
     */
    private String token;
    private boolean running = false;
    /**
     * Retries in the current run; compared against 3 in handler and zeroed on success.
     */
    private int retryCount;

    public static void start(Context context, String action) {
        try {
            Intent service = new Intent(context, LoginSetChangedService.class);
            service.setAction(action);
            context.startService(service);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        imTokenRequest = new ImUserTokenModel();
        running = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sticky restarts can deliver a null intent, which is ignored here.
        if (intent != null) {
            // While a run is in progress further ACTION_IM starts are ignored; running is set
            // before any async work so the check holds.
            if (ACTION_IM.equals(intent.getAction()) && !running) {
                running = true;
                if (UserCache.isLoggedIn()) {
                    // All three of member, id and mobile must be present, because the mobile is
                    // the fallback display name.
                    if (UserCache.getMember2() != null && UserCache.getMember2().getMemberId() != null && UserCache.getMember2().getMemberMobile() != null) {
                        // the member shows in chats under the member's name (the mobile when it has none)
                        String name = UserCache.getMember2().getMemberName();
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(UserCache.getMember2().getMemberId(),
                                TextUtils.isEmpty(name) ? UserCache.getMember2().getMemberMobile() : name, null));
                    }
                    String imToken = IMSpCacheManager.getInstance().getIMToken();
                    // A cached empty string is neither null nor non-empty, so it leads to neither
                    // a connect nor a request.
                    if (imToken != null) {
                        if (!TextUtils.isEmpty(imToken)) {
                            // The cached token is passed directly and never stored in the token
                            // field, so if it fails, MSG_RETRY finds the field empty and fetches a
                            // new token.
                            connectRong(imToken);
                        }
                    } else {
                        requestToken();
                    }
                }else{
                    running = false;
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void requestToken() {
        imTokenRequest.resetImUserToken(UserCache.getUserToken2());
        imTokenRequest.Settings().setCustomError(true);
        imTokenRequest.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onSuccess(QDResponse<BaseBean> qdResponse) {
                try {
                    // Reads the raw response JSON; a missing "data" or "token" throws
                    // JSONException and counts as a failed attempt.
                    JSONObject json = new JSONObject(qdResponse.getNoParserJson());
                    JSONObject data = json.getJSONObject("data");

                    token = data.getString("token");
                    if (!TextUtils.isEmpty(token)) {
                        connectRong(token);
                    } else {
                        handler.obtainMessage(MSG_RETRY).sendToTarget();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.obtainMessage(MSG_RETRY).sendToTarget();
                }

            }

            @Override
            public void onError(QDResponseError qdResponseError, String s) {
                handler.obtainMessage(MSG_RETRY).sendToTarget();
            }
        });
    }

    /**
     * 建立与融云服务器的连接
     */
    private void connectRong(final String token) {
        try {
            // RongIM is initialised only if RongContext is missing, and only in the app's main
            // process or the "io.rong.push" process.
            if (RongContext.getInstance() == null) {
                if (getApplicationInfo().packageName.equals(getProcessName(getApplicationContext())) || "io.rong.push".equals(getProcessName(getApplicationContext()))) {
                    RongIM.init(QDApplicationUtil.getContext());
                    // Listeners, the map helper and the Rong uncaught-exception handler are set up
                    // only in the main process.
                    if (getApplicationInfo().packageName.equals(getProcessName(getApplicationContext()))) {
                        RongCloudEvent.init(QDApplicationUtil.getContext());
                        ImMapUtils.init(QDApplicationUtil.getContext());
                        RongExceptionHandler rongExceptionHandler = new RongExceptionHandler(QDApplicationUtil.getContext());
                        Thread.setDefaultUncaughtExceptionHandler(rongExceptionHandler);
                    }
                }
            }


            // Connects only from the main process; if getProcessName returns null, equals fails
            // and no connect or retry is attempted.
            if (getApplicationInfo().packageName.equals(getProcessName(getApplicationContext()))) {
                RongIM.connect(token, new RongIMClient.ConnectCallback() {
                    @Override
                    public void onTokenIncorrect() {
                        // Clearing the field makes the next MSG_RETRY call requestToken() instead
                        // of reusing the rejected token.
                        LoginSetChangedService.this.token = null;
                        handler.obtainMessage(MSG_RETRY).sendToTarget();
                    }

                    @Override
                    public void onSuccess(String s) {
                        handleConnected(s);
                    }

                    public void handleConnected(String id) {
                        handler.obtainMessage(MSG_DONE).sendToTarget();
                        // token here is the connectRong parameter, which shadows the field, so the
                        // token that worked is cached, whether it came from the cache or from
                        // HTTP.
                        IMSpCacheManager.getInstance().setIMToken(token);
                        retryCount = 0;
                        try {
                            RongCloudEvent.getInstance().initDefaultListener();
                            RongCloudEvent.getInstance().setIsConnected(true);
                        }catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        handler.obtainMessage(MSG_RETRY).sendToTarget();
                        RongCloudEvent.getInstance().setIsConnected(false);
                    }

                });
            }
        }catch (Exception e) {
            e.printStackTrace();
            // Any exception during init or connect is treated as one failed attempt.
            handler.obtainMessage(MSG_RETRY).sendToTarget();
        }


    }

    /**
     * Finds this process's name by matching its pid among running app processes; returns null if
     * no entry matches.
     */
    public static String getProcessName(Context cxt) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo procInfo : am.getRunningAppProcesses()) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * Created with no looper argument, so it uses the looper of the thread that builds the
     * service. Callbacks from HTTP and RongCloud post here so that retries and stopSelf run on
     * that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DONE:
                    running = false;
                    retryCount = 0;
                    stopSelf();
                    break;
                case MSG_RETRY:
                    // Three retries after the first attempt, four attempts in total; on the fourth
                    // failure the service gives up and stops.
                    if (retryCount < 3) {
                        retryCount++;
                        if (!TextUtils.isEmpty(token)) {
                            connectRong(token);
                        } else {
                            requestToken();
                        }

                    } else {
                        running = false;
                        stopSelf();
                    }

                    break;

            }
        }

    };
}
