package com.taldabex.community.common.func.analytics;

import com.taldabex.community.global.func.statistics.bean.StatisticsInfoBean;
import com.taldabex.community.statistics.report.StatisticsReporter;

import java.util.HashMap;

/**
 * The screens' way to the QD statistics reporter: each event (a page code from
 * RequestConstants.ApiConstants.ApiCodes, an event id from ApiMethods, and parameters) is handed
 * to StatisticsReporter, which caches it and uploads the events in batches.
 */
public class AnalyticsRouter {

    private static final AnalyticsRouter instance = new AnalyticsRouter();

    private AnalyticsRouter() {
    }

    public static AnalyticsRouter getInstance() {
        return instance;
    }

    /** The parameters every event carries, to add the event's own to. */
    public HashMap<String, String> createParams() {
        return StatisticsReporter.getInstance().getExtraParams();
    }

    public HashMap<String, String> newParams() {
        return createParams();
    }

    public HashMap<String, String> createParamMap() {
        return createParams();
    }

    public HashMap<String, String> getCommonParams() {
        return createParams();
    }

    public HashMap<String, String> getPageParams() {
        return createParams();
    }

    /** Reports the event eventId on the page pageCode. */
    public void trackEvent(String pageCode, String eventId, HashMap<String, String> params) {
        StatisticsReporter.getInstance().onEvent(new StatisticsInfoBean(pageCode, eventId, params));
    }

    public void trackEvent(String pageCode, String eventId) {
        trackEvent(pageCode, eventId, createParams());
    }

    public void onEvent(String pageCode, String eventId) {
        trackEvent(pageCode, eventId);
    }

    public void track(String pageCode, String eventId) {
        trackEvent(pageCode, eventId);
    }

    public void report(String pageCode, String eventId) {
        trackEvent(pageCode, eventId);
    }

    public void onEvent(String pageCode, String eventId, HashMap<String, String> params) {
        trackEvent(pageCode, eventId, params);
    }

    public void track(String pageCode, String eventId, HashMap<String, String> params) {
        trackEvent(pageCode, eventId, params);
    }

    public void report(String pageCode, String eventId, HashMap<String, String> params) {
        trackEvent(pageCode, eventId, params);
    }

    public void reportWithParams(String pageCode, String eventId, HashMap<String, String> params) {
        trackEvent(pageCode, eventId, params);
    }

    public void send(String pageCode, String eventId, HashMap<String, String> params) {
        trackEvent(pageCode, eventId, params);
    }

    public void trackEventWithParams(String pageCode, String eventId, HashMap<String, String> params) {
        trackEvent(pageCode, eventId, params);
    }

    /** Reports a click that opens the skip model skipModel, as the event on the page pageCode. */
    public void trackSkip(String pageCode, String skipModel, HashMap<String, String> params) {
        trackEvent(pageCode, skipModel, params);
    }
}
