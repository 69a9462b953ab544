// Stand-in for the Juphoon cloud calling SDK (com.juphoon.cloud), which no registry serves.
// Calls run between clients logged in inside this process (see Switchboard): no media, no server.
package com.juphoon.cloud;

import java.util.ArrayList;
import java.util.List;

public class JCNet {
    public static final int TYPE_NONE = -1;
    public static final int TYPE_WIFI = 1;
    private static final JCNet instance = new JCNet();
    private final List<JCNetCallback> callbacks = new ArrayList<>();

    public static JCNet getInstance() {
        return instance;
    }

    public void addCallback(JCNetCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(JCNetCallback callback) {
        callbacks.remove(callback);
    }

    public int getNetType() {
        return TYPE_WIFI;
    }
}
