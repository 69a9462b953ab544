// Stand-in for the Netroid HTTP library (com.duowan.mobile.netroid, only what the code calls),
// which no registry serves. It does real HTTP through HttpURLConnection and delivers on the main thread.
package com.duowan.mobile.netroid.request;

import com.duowan.mobile.netroid.DefaultRetryPolicy;
import com.duowan.mobile.netroid.Delivery;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.ServerError;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/** A request whose reply is text. Method 0 is GET, 1 is POST with the params form-encoded. */
public class StringRequest {
    private final int method;
    private final String url;
    private final Listener<String> listener;
    private final Map<String, String> headers = new HashMap<>();
    private DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 1, 1f);

    public StringRequest(int method, String url, Listener<String> listener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    /** Sets the retry policy. */
    public void setRetryPolicy(DefaultRetryPolicy policy) {
        this.retryPolicy = policy;
    }

    public DefaultRetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    /** Adds a header. */
    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /** The params of the body; none by default. */
    public Map<String, String> getParams() {
        return null;
    }

    /** The form-encoded body, or null without params. */
    public byte[] getBody() {
        Map<String, String> params = getParams();
        if (params == null || params.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() == null || e.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            return sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads the reply body; a status outside 2xx is a ServerError. */
    public byte[] handleResponse(HttpResponse response, Delivery delivery) throws IOException, ServerError {
        int status = response.getStatusLine().getStatusCode();
        if (status < 200 || status > 299) {
            throw new ServerError(status);
        }
        return response.getEntity() == null ? new byte[0] : EntityUtils.toByteArray(response.getEntity());
    }

    public void deliverResponse(String response) {
        listener.onSuccess(response);
    }

    public void deliverError(NetroidError error) {
        listener.onError(error);
    }
}
