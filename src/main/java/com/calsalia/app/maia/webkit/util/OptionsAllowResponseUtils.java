/*
 * Builds a canned 200 reply that a WebView can return for a cross-origin preflight. It has an
 * empty body and headers that allow credentials, a fixed list of request headers,
 * GET/POST/DELETE/PUT/OPTIONS, and the requesting URL's scheme and authority as the allowed
 * origin. The Date header comes from a shared GMT formatter.
 */
package com.calsalia.app.maia.webkit.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceResponse;

import com.calsalia.app.maia.base.util.LogUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 封装options跨域的返回结果
 */
public class OptionsAllowResponseUtils {
    /**
     * Formats the clock in GMT with English names, and build appends " GMT" to the result.
     */
    static final SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.US);

    static {
        // Without this the formatter would use the device zone while the header claims GMT.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * The status-and-headers constructor of WebResourceResponse needs API 21, which this
     * annotation declares.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static WebResourceResponse build(String url) {
        Date date = new Date();
        final String dateString;
        // SimpleDateFormat is not thread-safe, so the shared instance is locked while formatting.
        synchronized (formatter) {
            dateString = formatter.format(date);
        }
        d.b.a<String, String> headers = new d.b.a<>();
        try {
            URI uri = new URI(url);
            String urlStr = uri.getScheme() + "://" + uri.getAuthority();
            // headers is only replaced on success. A malformed url leaves the empty instance from
            // above, and the reply then carries no headers.
            headers = new d.b.a<String, String>() {{
                put("Connection", "keep-alive");
                put("Content-Type", "text/plain");
                put("Content-Length", "0");
                put("Date", dateString + " GMT");
                put("Access-Control-Allow-Credentials", "true");
                put("Access-Control-Allow-Headers", "x-gaia-api-key, " +
                        "content-type, " +
                        "access-control-request-headers, " +
                        "access-control-request-method, " +
                        "SESSIONID");
                put("Access-Control-Allow-Methods", "GET, " +
                        "POST, " +
                        "DELETE, " +
                        "PUT, " +
                        "OPTIONS");
                put("Access-Control-Allow-Origin", urlStr);
            }};

        } catch (URISyntaxException e) {
            LogUtils.e(e);
        }
        LogUtils.d(headers.toString());

        // Status 200 with a null body stream, consistent with Content-Length 0.
        return new WebResourceResponse("text/plain",
                "UTF-8",
                200,
                "OK",
                headers,
                null);
    }

}
