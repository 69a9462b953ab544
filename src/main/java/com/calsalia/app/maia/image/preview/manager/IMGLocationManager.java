/*
 * A process-wide map from a preview's tag to the page that preview closed on. Each tag holds one
 * event, so a newer update replaces the older one until deletedTag removes it. Every method locks
 * the instance, so any thread may call them.
 */
package com.calsalia.app.maia.image.preview.manager;

import com.calsalia.app.maia.image.preview.entity.IMGLocationEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * The pages that closed previews ended on, by the tag each preview was opened with.
 */
public class IMGLocationManager {
    private static final IMGLocationManager INSTANCE = new IMGLocationManager();
    private final Map<String, IMGLocationEvent> events = new HashMap<>();

    public static IMGLocationManager getInstance() {
        return INSTANCE;
    }

    public synchronized void updateLocation(String tag, IMGLocationEvent event) {
        events.put(tag, event);
    }

    public synchronized IMGLocationEvent getLocationEvent(String tag) {
        // Null when no event is stored under the tag.
        return events.get(tag);
    }

    public synchronized void deletedTag(String tag) {
        events.remove(tag);
    }
}
