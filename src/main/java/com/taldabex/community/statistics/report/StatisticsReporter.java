/*
 * Collects statistics events, keeps them in memory and saved through EventCache, and sends them to
 * the server in batches with StatisticsLogRequest. onEvent accepts a bean with a non-empty source
 * and event id, appends and saves it, and starts an upload once BATCH_UPLOAD_SIZE events are held;
 * while an upload is running, new events wait in pendingEvents instead. The request's onBefore
 * sets the uploading flag, onAfter clears it and moves pending events into the held list, and a
 * successful response empties both that list and the saved copy. The two onEvent overloads taking
 * an id and a label do nothing.
 */
package com.taldabex.community.statistics.report;

import android.text.TextUtils;

import com.taldabex.community.statistics.cache.EventCache;
import com.taldabex.community.app.common.statistics.request.StatisticsLogRequest;
import com.taldabex.community.global.func.statistics.bean.StatisticsInfoBean;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class StatisticsReporter {

    /**
     * persistCache drops the oldest events once the list grows past this size, so memory and the
     * saved copy never hold more than this many events.
     */
    public static final int MAX_CACHE_SIZE = 500;

    /**
     * onEvent starts an upload only once cachedEvents holds at least this many events; for example
     * the 10th accepted event sends a request carrying all 10.
     */
    public static final int BATCH_UPLOAD_SIZE = 10;

    private static StatisticsReporter instance;

    /**
     * While this is true, onEvent diverts new events to pendingEvents and uploadCachedEvents
     * returns without sending.
     */
    private boolean uploading = false;

    // events received while an upload is in flight
    private ArrayList<StatisticsInfoBean> pendingEvents = new ArrayList<>();

    /**
     * Loaded from EventCache when the singleton is built, so events saved earlier are included in
     * the next upload; load never returns null, so this starts as a list.
     */
    private ArrayList<StatisticsInfoBean> cachedEvents;

    private StatisticsReporter() {
        cachedEvents = EventCache.getInstance().load();
    }

    public static synchronized StatisticsReporter getInstance() {
        if (instance == null) {
            instance = new StatisticsReporter();
        }
        return instance;
    }

    private void persistCache() {
        // Above MAX_CACHE_SIZE the oldest events are dropped, so the newest ones are always saved.
        while (cachedEvents.size() > MAX_CACHE_SIZE) {
            cachedEvents.remove(0);
        }
        EventCache.getInstance().save(cachedEvents);
    }

    private void cacheEvent(StatisticsInfoBean bean) {
        try {
            cachedEvents.add(bean);
        } catch (Exception e) {
        }
    }

    private void addPendingEvent(StatisticsInfoBean bean) {
        pendingEvents.add(bean);
    }

    /**
     * Called from onAfter; pending events are appended after any events still held, then saved and
     * cleared. It starts no upload itself, so they go out with the next onEvent or
     * uploadCachedEvents call.
     */
    private void flushPendingEvents() {
        if (pendingEvents != null && pendingEvents.size() > 0) {
            cachedEvents.addAll(pendingEvents);
            persistCache();
            pendingEvents.clear();
        }
    }

    private void uploadIfNeeded() {
        try {
            // Because the test is at least rather than equal, a failed batch that stays in memory
            // is sent again on every later accepted event, for example at 11, 12 and so on.
            if (cachedEvents.size() >= BATCH_UPLOAD_SIZE) {
                StatisticsLogRequest request = new StatisticsLogRequest();
                request.Settings().setCustomError(true);
                request.setLogs(cachedEvents);
                request.request(new QDHttpParserCallback<BaseBean>() {
                    @Override
                    public void onSuccess(QDResponse<BaseBean> response) {
                        // Only a successful response clears events; otherwise they stay in memory
                        // and in the cache and are part of the next upload.
                        if (response.isSuccess()) {
                            cachedEvents.clear();
                            EventCache.getInstance().clear();
                        }
                    }

                    @Override
                    public void onError(QDResponseError error, String msg) {

                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        uploading = true;
                    }

                    @Override
                    public void onAfter(QDResponse response, Exception e) {
                        uploading = false;
                        flushPendingEvents();
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns a new empty map on every call.
     */
    public HashMap<String, String> getExtraParams() {
        return new HashMap<>();
    }

    /**
     * Unlike uploadIfNeeded, this sends any non-empty list regardless of BATCH_UPLOAD_SIZE. It does
     * nothing while an upload is in flight.
     */
    public void uploadCachedEvents() {
        try {
            if (!uploading && cachedEvents != null && cachedEvents.size() > 0) {
                StatisticsLogRequest request = new StatisticsLogRequest();
                request.Settings().setCustomError(true);
                request.setLogs(cachedEvents);
                request.request(new QDHttpParserCallback<BaseBean>() {
                    @Override
                    public void onSuccess(QDResponse<BaseBean> response) {
                        if (response.isSuccess()) {
                            cachedEvents.clear();
                            EventCache.getInstance().clear();
                        }
                    }

                    @Override
                    public void onError(QDResponseError error, String msg) {

                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        uploading = true;
                    }

                    @Override
                    public void onAfter(QDResponse response, Exception e) {
                        uploading = false;
                        flushPendingEvents();
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing, as does the overload below; events are recorded only through the
     * StatisticsInfoBean overload.
     */
    public void onEvent(String id, String label) {

    }

    public void onEvent(String id, String label, HashMap<String, String> otherInfo) {

    }

    public void onEvent(StatisticsInfoBean bean) {
        try {
            // A null bean, or one with a null or empty source or event id, is dropped without any
            // error.
            if (bean != null && !TextUtils.isEmpty(bean.getSource()) && !TextUtils.isEmpty(bean.getEvent_id())) {
                if (!uploading) {
                    cacheEvent(bean);
                    // Saved before the upload is attempted, so the cache already holds the event
                    // if the request fails.
                    persistCache();
                    uploadIfNeeded();
                } else {
                    addPendingEvent(bean);
                }
            }
        } catch (Exception e) {
        }
    }
}
