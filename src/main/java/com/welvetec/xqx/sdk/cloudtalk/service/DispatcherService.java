/*
 * Routes EventMsg objects to registered EventDispatcher listeners through an Android service
 * start, and wraps the EventBus default instance for posting and subscribing. startWithEvent puts
 * an event into an Intent extra under "extra.event", and each onStartCommand reads it back and
 * hands it to every listener in the static list, in registration order. onCreate appends a
 * DataCenterDispatcher bound to this service, and onDestroy empties the list. The EventBus helpers
 * share no state with the listener list.
 */
package com.welvetec.xqx.sdk.cloudtalk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.welvetec.xqx.sdk.cloudtalk.event.EventMsg;
import com.welvetec.xqx.sdk.cloudtalk.event.dispatch.DataCenterDispatcher;
import com.welvetec.xqx.sdk.cloudtalk.event.dispatch.EventDispatcher;
import com.welvetec.xqx.sdk.common.utils.LogUtils2;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 任务:
 * 1. 注册事件监听器
 * 2. 分发事件
 */

public class DispatcherService extends Service {
    private static final String TAG = "QTALK/DispatcherService";
    /**
     * Static, so listeners added through addListener before the service exists are already present
     * when onCreate appends the default one.
     */
    private static List<EventDispatcher> listeners = new LinkedList<>();

    public static void addListener(EventDispatcher eventDispatcher) {
        listeners.add(eventDispatcher);
    }

    private void dispatchEvent(Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // Intents without the event key are ignored. The cast assumes the extra is an
            // EventMsg; any other type lands in the catch below.
            if (bundle != null && bundle.containsKey("extra.event")) {
                EventMsg event = (EventMsg) intent.getSerializableExtra("extra.event");
                for (EventDispatcher ed : listeners) {
                    ed.dispatch(event);
                }
            }
        } catch (Exception e) {
            // An exception from one listener stops delivery of that event to the listeners after
            // it, and is logged instead of crashing the service.
            LogUtils2.logThrowableWithTag(TAG, "dispatcher...Exception:", e);
        }
    }

    private void clearListeners() {
        listeners.clear();
    }

    public static void postEvent(EventMsg eventMsg) {
        EventBus.getDefault().post(eventMsg);
    }

    public static void register(Object obj) {
        EventBus.getDefault().register(obj);
    }

    public static void removeListener(EventDispatcher eventDispatcher) {
        listeners.remove(eventDispatcher);
    }

    /**
     * 以intent的形式启动service并携带事件
     */
    public static void startWithEvent(Context context, EventMsg event) {
        Intent intent = new Intent(context, DispatcherService.class);
        intent.putExtra("extra.event", event);
        context.startService(intent);
    }

    public static void unregister(Object obj) {
        EventBus.getDefault().unregister(obj);
    }

    public void registerDefaultListener() {
        listeners.add(new DataCenterDispatcher(this));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils2.logWithTag(TAG, "onCreate...");
        registerDefaultListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils2.logWithTag(TAG, "onDestroy...");
        // Clearing the static list also drops listeners added through addListener. A recreated
        // service adds back only the default one.
        clearListeners();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils2.logWithTag(TAG, "onStartCommand...");
        // The system passes a null intent when it restarts a sticky service, so nothing is
        // dispatched in that case.
        if (intent != null) {
            dispatchEvent(intent);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
