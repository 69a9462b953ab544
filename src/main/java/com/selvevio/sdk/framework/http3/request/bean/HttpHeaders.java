/*
 * Holds request headers in insertion order with one value per name, ignoring puts with a null name
 * or value. Static helpers build Accept-Language and User-Agent values from the device locale and
 * system properties. HttpUtils.appendHeaders copies the map into an OkHttp request in this order.
 */
package com.selvevio.sdk.framework.http3.request.bean;

import android.os.Build;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Request headers, one value a name.
 */
public class HttpHeaders implements Serializable {

    /**
     * Insertion order is kept; putting a name again replaces its value but keeps its first
     * position.
     */
    public LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        // A null name or value is dropped silently rather than stored.
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public void put(HttpHeaders headers) {
        // Names already present take the other object's values.
        if (headers != null && headers.headersMap != null && !headers.headersMap.isEmpty()) {
            headersMap.putAll(headers.headersMap);
        }
    }

    public String get(String key) {
        return headersMap.get(key);
    }

    public String remove(String key) {
        return headersMap.remove(key);
    }

    public void clear() {
        headersMap.clear();
    }

    /** The default locale as "language-COUNTRY,language;q=0.8", or just the language when there is no country. */
    public static String getAcceptLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        StringBuilder acceptLanguage = new StringBuilder(language);
        if (country != null && country.length() > 0) {
            // Example: for zh_CN this gives "zh-CN,zh;q=0.8"; a locale with an empty country gives
            // just "zh".
            acceptLanguage.append('-').append(country).append(',').append(language).append(";q=0.8");
        }
        return acceptLanguage.toString();
    }

    /** The system's http.agent, or one built from the Android release and model. */
    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        // An empty http.agent falls through to the built string too.
        if (agent != null && agent.length() > 0) return agent;
        return "Mozilla/5.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
