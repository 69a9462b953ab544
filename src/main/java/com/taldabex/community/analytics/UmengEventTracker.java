/*
 * Sends events to Umeng's MobclickAgent and attaches to every event an entry whose value is the
 * cached city name and project name joined by "-". It is a lazily created singleton. Each event
 * call passes whatever context setContext last stored, which is null until setContext runs or
 * after clear. clear drops both the context and the shared instance, so the next getInstance
 * builds a fresh tracker with no context. Session pause and resume are forwarded directly to
 * MobclickAgent.
 */
package com.taldabex.community.analytics;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.tracking.events.AppClickEvents;
import com.taldabex.community.tracking.events.ContentLabels;
import com.taldabex.community.tracking.events.HomeClickEvents;
import com.taldabex.community.tracking.events.NeighborClickEvents;
import com.taldabex.community.tracking.events.PrivateClickEvents;
import com.taldabex.community.tracking.events.ServiceClickEvents;
import com.taldabex.community.tracking.events.ShoppingClickEvents;
import com.taldabex.community.tracking.events.WatchClickEvents;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟事件统计引擎
 */
public class UmengEventTracker
        implements  HomeClickEvents,
        ServiceClickEvents,
        NeighborClickEvents,
        ShoppingClickEvents,
        AppClickEvents,
        PrivateClickEvents,
        WatchClickEvents,
        ContentLabels {
    /**
     * Set only through setContext and passed to every MobclickAgent.onEvent call.
     */
    private Context context;

    private static UmengEventTracker instance;

    public static UmengEventTracker getInstance() {
        if (instance == null) {
            instance = new UmengEventTracker();
        }
        return instance;
    }

    /**
     * Joins city, project and funcName with "-". For example, city "X", project "Y" and funcName
     * "pay" give "X-Y-pay".
     */
    public String buildTag(String funcName) {
        String tag = "";
        tag += UserCache.getCityName2()
                + "-"
                + UserCache.getProjectName2();

        tag += "-" + funcName;
        if (!TextUtils.isEmpty(tag)) {
            return tag;
        }
        return "";
    }

    /**
     * Returns the static instance rather than this, so a call such as
     * getInstance().setContext(ctx).onEvent("id") chains on the shared tracker.
     */
    public UmengEventTracker setContext(Context context) {
        this.context = context;
        return instance;
    }

    /**
     * release
     */
    public void clear() {
        // Nulling instance makes the next getInstance create a new tracker, whose context starts
        // as null.
        context = null;
        instance = null;
    }

    public void onPauseTracking(Context context, String fragmentName) {
        MobclickAgent.onPause(context);
    }

    public void onResumeTracking(Context context, String fragmentName) {
        MobclickAgent.onResume(context);
    }

    public void onEvent(@NonNull String eventName) {
        Map<String, String> map = new HashMap<>();
        // The fixed-key entry holds city-project from UserCache. For example, city "X" and project
        // "Y" give the value "X-Y".
        map.put("\u5f53\u524d\u793e\u533a", UserCache.getCityName2() +
                "-" + UserCache.getProjectName2());
        MobclickAgent.onEvent(context, eventName, map);
    }

    public void onPatchEvent(@NonNull String eventName, String versionName, String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put("\u5f53\u524d\u793e\u533a", UserCache.getCityName2() +
                "-" + UserCache.getProjectName2());
        // The version name goes under a second fixed key. The caller's pair is put last, so a key
        // equal to either fixed key replaces that entry.
        map.put("\u7248\u672c\u53f7", versionName);
        map.put(key, value);
        MobclickAgent.onEvent(context, eventName, map);
    }

    public void onEvent(@NonNull String eventName, String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put("\u5f53\u524d\u793e\u533a", UserCache.getCityName2() +
                "-" + UserCache.getProjectName2());
        // The caller's pair is added after the community entry, so reusing its key overwrites the
        // community value.
        map.put(key, value);
        MobclickAgent.onEvent(context, eventName, map);
    }

    public void onEvent(@NonNull String eventName, Map<String, String> map) {
        Map<String, String> finalMap = new HashMap<>();
        finalMap.put("\u5f53\u524d\u793e\u533a", UserCache.getCityName2() +
                "-" + UserCache.getProjectName2());
        // Caller entries are copied after the community entry and can override it. map must not be
        // null, since putAll throws on null. StatisticsManager calls this overload only when its
        // params are non-null.
        finalMap.putAll(map);
        MobclickAgent.onEvent(context, eventName, finalMap);
    }
}
