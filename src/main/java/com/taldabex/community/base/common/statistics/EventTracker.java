package com.taldabex.community.base.common.statistics;

import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.global.func.statistics.bean.NewStaticHashMap;

import java.util.Map;

/**
 * The screens' event and page tracker: hands each event on to StatisticsManager, which sends it to
 * UMeng and QD statistics. An event's label is its id without the "event_" prefix.
 */
public class EventTracker {

    private static final EventTracker instance = new EventTracker();

    private EventTracker() {
    }

    public static EventTracker getInstance() {
        return instance;
    }

    private StatisticsManager statistics() {
        return StatisticsManager.getInstance();
    }

    /** The label of an event: its id without the "event_" prefix. */
    public String getEventLabel(String eventId) {
        return statistics().stripPrefix(eventId);
    }

    public String getEventId(String eventId) {
        return getEventLabel(eventId);
    }

    public String getEventName(String eventId) {
        return getEventLabel(eventId);
    }

    public String getEventValue(String eventId) {
        return getEventLabel(eventId);
    }

    public String getEventData(String eventId) {
        return getEventLabel(eventId);
    }

    public String getEventParams(String eventId) {
        return getEventLabel(eventId);
    }

    public String getPageName(String eventId) {
        return getEventLabel(eventId);
    }

    /** An event without parameters, labelled by its id. */
    public void trackEvent(String eventId) {
        statistics().onEventV32(eventId);
    }

    public void onEvent(String eventId) {
        trackEvent(eventId);
    }

    public void track(String eventId) {
        trackEvent(eventId);
    }

    public void trackSimpleEvent(String eventId) {
        trackEvent(eventId);
    }

    /** An event with parameters, labelled by its id. */
    public void trackEvent(String eventId, Map<String, String> params) {
        statistics().logEventV32WithParams(eventId, params);
    }

    public void onEventWithParams(String eventId, Map<String, String> params) {
        trackEvent(eventId, params);
    }

    /** An event with the given label. */
    public void onEvent(String eventId, String label) {
        statistics().logEventWithLabel(eventId, label);
    }

    public void track(String eventId, String label) {
        onEvent(eventId, label);
    }

    public void reportEvent(String eventId, String label) {
        onEvent(eventId, label);
    }

    /** An event with the given label and parameters. */
    public void trackEvent(String eventId, String label, Map<String, String> params) {
        statistics().logEventWithParams(eventId, label, params);
    }

    public void onEvent(String eventId, String label, Map<String, String> params) {
        trackEvent(eventId, label, params);
    }

    public void onEventWithParams(String eventId, String label, Map<String, String> params) {
        trackEvent(eventId, label, params);
    }

    public void track(String eventId, String label, Map<String, String> params) {
        trackEvent(eventId, label, params);
    }

    public void trackCategoryEvent(String eventId, String label, Map<String, String> params) {
        trackEvent(eventId, label, params);
    }

    public void trackParamEvent(String eventId, String label, Map<String, String> params) {
        trackEvent(eventId, label, params);
    }

    /** An event with label, channel (null for the app) and parameters. */
    public void trackEvent(String eventId, String label, String channel, Map<String, String> params) {
        statistics().logEventDetailed(eventId, label, channel, params);
    }

    public void trackLabeledEvent(String eventId, String label, String channel, Map<String, String> params) {
        trackEvent(eventId, label, channel, params);
    }

    public void trackEventWithExtra(String eventId, String label, String channel, Map<String, String> params) {
        trackEvent(eventId, label, channel, params);
    }

    /** An event with label and parameters that UMeng receives only when useUMeng is set. */
    public void trackEvent(String eventId, String label, Map<String, String> params, boolean useUMeng) {
        statistics().logEventTracked(eventId, label, params, useUMeng);
    }

    /** An event with one attribute, such as the trigger point of a click. */
    public void onEvent(String eventId, String key, String value) {
        Map<String, String> params = new NewStaticHashMap();
        params.put(key, value);
        trackEvent(eventId, params);
    }

    public void trackClick(String eventId, String key, String value) {
        onEvent(eventId, key, value);
    }

    public void trackEventWithLabels(String eventId, String key, String value) {
        onEvent(eventId, key, value);
    }

    public void trackEventWithAttribute(String eventId, String key, String value) {
        onEvent(eventId, key, value);
    }

    /** The start of a page, counted by QD statistics. */
    public void onPageStart(String page) {
        statistics().startPage(page);
    }

    public void onPageShow(String page) {
        onPageStart(page);
    }

    public void onPageBegin(String page) {
        onPageStart(page);
    }

    /** The end of a page. */
    public void onPageEnd(String page) {
        statistics().endPage(page);
    }

    public void onPageHide(String page) {
        onPageEnd(page);
    }
}
