/*
 * Base for request descriptions: subclasses give the base URL and path, and by default their own
 * declared fields plus extraParams become string parameters. send wraps the description in an
 * ApiRequest, adds getHeaders, and queues it on SessionManager's shared queue.
 */
package com.welvetec.xqx.sdk.common.net;

import com.duowan.mobile.netroid.DefaultRetryPolicy;
import com.welvetec.xqx.sdk.common.SessionManager;
import com.welvetec.xqx.sdk.common.reflect.ReflectionUtils;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Map;

public abstract class NetRequest {
    protected QDHashMap extraParams;

    public int getMethod() {
        return 1;
    }

    public abstract String getPath();

    public abstract String getBaseUrl();

    public Map<String, String> getHeaders() {
        return null;
    }

    /**
     * Field values pass through QDHashMap.put(String, Object), so numbers, booleans and dates
     * become strings. extraParams are added afterwards and replace field values with the same
     * name, and the last pass strips any entry whose value is null.
     */
    public Map<String, String> getParams() {
        QDHashMap map = new QDHashMap();
        for (Field field : ReflectionUtils.getDeclaredFieldList(getClass())) {
            String fieldName = field.getName();
            try {
                map.put(fieldName, field.get(this));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        if (extraParams != null) {
            map.putAll(extraParams);
        }
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if (entry.getValue() == null) {
                iterator.remove();
            }
        }
        return map;
    }

    public void send(ResultCallback callback) {
        ApiRequest request = new ApiRequest(getMethod(), this, callback);
        request.putHeaders(getHeaders());
        // 60000 ms timeout, no retries and a backoff multiplier of 1, so a timed-out request fails
        // once and reaches OnError.
        request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, 1));
        SessionManager.getInstance().requestQueue.add(request);
    }
}
