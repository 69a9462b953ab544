/*
 * Tracks bridge pages opened as float windows in a map keyed by url, in insertion order, and
 * starts JsBridgeActivity for each. Opening a url moves it to the newest end. When the map is
 * full, the oldest entries are evicted first, so at most maxCount remain. getCurrentStackMap hands
 * out a copy.
 */
package com.calsalia.app.maia.webkit.floatwindow.stack;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calsalia.app.maia.base.entity.WebFloatBean;
import com.calsalia.app.maia.webkit.ui.activity.JsBridgeActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The bridge pages opened as float windows, by url, at most the count the app set (the oldest
 * goes first).
 */
public class JsBridgeStackManager {
    private static final JsBridgeStackManager INSTANCE = new JsBridgeStackManager();
    private final Map<String, WebFloatBean> stack = new LinkedHashMap<>();
    private int maxCount = 1;

    public static JsBridgeStackManager get() {
        return INSTANCE;
    }

    public void iniPageStack(Application app, int count) {
        // Counts below 1 become 1, so the eviction loop always leaves room for the new entry.
        maxCount = Math.max(1, count);
    }

    public synchronized void openPageNewStack(Context context, Bundle bundle, WebFloatBean floatBean) {
        // A null bundle or a missing "url" gives a null key, which the LinkedHashMap accepts like
        // any other.
        String url = bundle == null ? null : bundle.getString("url");
        stack.remove(url);
        // Example: with maxCount 2 and {u1, u2}, opening u3 evicts u1 and leaves {u2, u3};
        // reopening u2 first removes it, so nothing is evicted and u2 becomes newest.
        while (stack.size() >= maxCount) {
            stack.remove(stack.keySet().iterator().next());
        }
        stack.put(url, floatBean);
        Intent intent = new Intent(context, JsBridgeActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public synchronized Map<String, WebFloatBean> getCurrentStackMap() {
        return new LinkedHashMap<>(stack);
    }

    public synchronized void clearAllPageCollection() {
        stack.clear();
    }
}
