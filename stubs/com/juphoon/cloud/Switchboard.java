// Stand-in for the Juphoon cloud calling SDK (com.juphoon.cloud), which no registry serves.
// Calls run between clients logged in inside this process (see Switchboard): no media, no server.
package com.juphoon.cloud;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

/** Joins the clients logged in within this process. Callbacks are posted to the main looper, as an SDK would. */
final class Switchboard {
    private static final Map<String, JCClient> online = new LinkedHashMap<>();
    private static Handler handler;

    private Switchboard() {
    }

    static synchronized void post(Runnable r) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(r);
    }

    static synchronized void online(String userId, JCClient client) {
        online.put(userId, client);
    }

    static synchronized void offline(String userId, JCClient client) {
        if (online.get(userId) == client) {
            online.remove(userId);
        }
    }

    static synchronized JCClient find(String userId) {
        return userId == null ? null : online.get(userId);
    }
}
