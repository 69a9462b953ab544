/*
 * A single eagerly created instance holds the last status and the listener list. fetchStatus asks
 * BrickService and parses data.status from the reply, and updateStatus stores the new value and
 * notifies listeners. Failures and unparsable replies leave the status unchanged, so isEnabled
 * keeps the last known answer, which is closed until a successful fetch says otherwise.
 */
package com.taldabex.community.unread;

import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.taldabex.community.business.baseinfo.brick.webrequest.BrickService;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.framework.parser.QDBaseParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether the online customer service is open (status 1) or closed (0), as the server last said.
 * fetchStatus asks again; listeners hear the new status only when it changes.
 */
public class UnreadCountManager {

    public interface UnreadCountListener {
        void onStatusChanged(Integer status);
    }

    public static final Integer STATUS_OPEN = 1;

    public static final Integer STATUS_CLOSED = 0;

    private static final UnreadCountManager instance = new UnreadCountManager();

    /**
     * Guarded by the instance lock. addListener skips null and duplicates, so each listener hears
     * a change once.
     */
    private final List<UnreadCountListener> listeners = new ArrayList<>();

    /**
     * Starts closed, so isEnabled is false until a reply carrying status 1 is stored.
     */
    private Integer status = STATUS_CLOSED;

    private UnreadCountManager() {
    }

    public static UnreadCountManager getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return STATUS_OPEN.equals(status);
    }

    public synchronized void addListener(UnreadCountListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(UnreadCountListener listener) {
        listeners.remove(listener);
    }

    public void fetchStatus() {
        new BrickService(QDApplicationUtil.getContext()).getOnlineCustomerServiceStatus(new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(String result) {
                QDBaseParser<Integer> parser = new QDBaseParser<Integer>(Integer.class) {
                    @Override
                    public Integer parseJson(String json) throws JSONException {
                        JSONObject obj = new JSONObject(json);
                        parseError(obj);
                        JSONObject data = isSuccess() ? obj.optJSONObject("data") : null;
                        // data is read only when isSuccess() holds after parseError(obj);
                        // otherwise, or without a data object, the result is null. optInt gives 0
                        // when status is absent, so such data counts as closed.
                        return data == null ? null : data.optInt("status");
                    }
                };
                try {
                    Integer newStatus = (Integer) parser.parseJson(result);
                    // Both checks must pass. A failed reply or a null status changes nothing, and
                    // malformed JSON is only printed.
                    if (parser.isSuccess() && newStatus != null) {
                        updateStatus(newStatus);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
            }
        });
    }

    private void updateStatus(Integer newStatus) {
        List<UnreadCountListener> current;
        synchronized (this) {
            // A value equal to the current one returns here, so repeated fetches with no change
            // notify nobody.
            if (newStatus.equals(status)) {
                return;
            }
            status = newStatus;
            // Listeners are copied under the lock and called after it is released. A listener may
            // then add or remove listeners while being notified without touching the list being
            // iterated.
            current = new ArrayList<>(listeners);
        }
        for (UnreadCountListener listener : current) {
            listener.onStatusChanged(newStatus);
        }
    }
}
