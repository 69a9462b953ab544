/*
 * Sends analytics events through SharpUtils under a fixed tag, adding client platform and version
 * attributes to every event.
 */
package com.calsalia.lfpaysdk;

import com.calsalia.app.maia.sharp.util.SharpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件监测
 *
 */
public class EventTracker {

  /**
   * track event
   *
   * @param attrs event attributes
   */
  public static void trackEvent(String ccEvent, Map<String, Object> attrs) {
    if (attrs == null) {
      attrs = new HashMap<String, Object>();
    }
    // The caller's map is modified in place; a null map is replaced by a new one.
    attrs.put("userClient", "Android");
    attrs.put("clientVersion", "1.0.2.6");
    // ActivityManager2.init must have run; otherwise getContext returns null and getPackageName
    // throws.
    SharpUtils.writeEventWithTag(ActivityManager2.getInstance().getContext(),
        "lzzhsyt",
        ccEvent,
        ActivityManager2.getInstance().getContext().getPackageName(),
        "",
        attrs);
  }
}
