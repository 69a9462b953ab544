// Stand-in for the Eguan monitor analytics SDK (com.eguan.monitor, served by no registry;
// analytics is not rebuilt): sessions and events are taken and dropped.
package com.eguan.monitor;

import android.content.Context;

import java.util.Map;

public class EguanMonitorAgent {

    private static final EguanMonitorAgent instance = new EguanMonitorAgent();

    public static EguanMonitorAgent getInstance() {
        return instance;
    }

    public void initEguan(Context context, String appKey, String channel) {
    }

    public void setDebugMode(boolean debug) {
    }

    public void onResume(Context context) {
    }

    public void onPause(Context context) {
    }

    public void eventInfo(Context context, Map<String, Object> eventInfo) {
    }
}
