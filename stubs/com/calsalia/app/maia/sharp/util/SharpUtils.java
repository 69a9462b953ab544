/*
 * Stand-in for the analytics writer of the Sharp report layer (whose cache and upload classes are
 * not in the build): it keeps the events written, newest last, and sends nothing.
 */
package com.calsalia.app.maia.sharp.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharpUtils {
    private static final List<Map<String, Object>> events = new ArrayList<>();

    public static synchronized void writeEventWithTag(Context context, String tag, String event, String packageName,
                                                      String page, Map<String, Object> attrs) {
        Map<String, Object> e = new HashMap<>(attrs == null ? new HashMap<String, Object>() : attrs);
        e.put("tag", tag);
        e.put("event", event);
        e.put("package", packageName);
        events.add(e);
    }

    public static void writeEventWithTag(Context context, String tag, String event) {
        writeEventWithTag(context, tag, event, context.getPackageName(), "", null);
    }

    /** An event with one word that tells it apart (as "network" for a failed check). */
    public static void writeEventWithTag(Context context, String tag, String event, String label) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("label", label);
        writeEventWithTag(context, tag, event, context.getPackageName(), "", attrs);
    }

    public static synchronized List<Map<String, Object>> getEvents() {
        return new ArrayList<>(events);
    }
}
