/*
 * Stand-in for the cashier SDK's event centre, which is not in the sources: it holds the bridge
 * handlers the SDK registers, the answers the handlers leave for page callbacks (putValue), the
 * values pushed to page functions (notifyValue) and the commands posted to the cashier page, and
 * hands each on to Maia's JS bridge: the handlers serve the bridge pages that open next, answers
 * and values call the named page function, commands go to the open page.
 */
package com.calsalia.lfpaysdk.core;

import com.calsalia.app.maia.base.entity.FunType;
import com.calsalia.app.maia.base.biz.service.JsBridgeService;
import com.calsalia.app.maia.webkit.IBridgehandler;
import com.calsalia.app.maia.webkit.service.JsBridgeServiceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventCenter {
    private static final EventCenter INSTANCE = new EventCenter();
    private static final Map<String, IBridgehandler> handlers = new HashMap<>();
    /** Holds no state of its own: every instance reaches the same bridge. */
    private static final JsBridgeService BRIDGE = new JsBridgeServiceImpl();

    private final Map<String, String> values = new HashMap<>();
    private final Map<String, String> notified = new HashMap<>();
    private final List<FunType> posted = new ArrayList<>();

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    public static void registerHandlers(Map<String, ? extends IBridgehandler> map) {
        handlers.putAll(map);
        BRIDGE.registerHandler(map);
    }

    /** The handler registered for a bridge scheme, or null. */
    public static IBridgehandler getHandler(String scheme) {
        return handlers.get(scheme);
    }

    public void putValue(String key, String value) {
        values.put(key, value);
        BRIDGE.callJs(key, value);
    }

    /** The answer left for a page callback, taken once. */
    public String takeValue(String key) {
        return values.remove(key);
    }

    public void notifyValue(String key, String value) {
        notified.put(key, value);
        BRIDGE.callJs(key, value);
    }

    public String getNotifiedValue(String key) {
        return notified.get(key);
    }

    public void post(FunType funType) {
        posted.add(funType);
        BRIDGE.call(funType);
    }

    public List<FunType> getPosted() {
        return posted;
    }
}
