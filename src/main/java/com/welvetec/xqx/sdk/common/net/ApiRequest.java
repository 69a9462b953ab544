/*
 * Runs one NetRequest on Netroid as a string request and turns the reply into ResultCallback
 * calls. The URL is fixed at construction from the base URL, the path and, unless the method is 1,
 * the encoded parameters; getParams later supplies the same parameters again for the request body.
 * Each response first has its Set-Cookie value saved to the SessionManager. The body is then
 * parsed into a QDRes envelope, whose code picks success, session handling or failure.
 */
package com.welvetec.xqx.sdk.common.net;

import com.duowan.mobile.netroid.Delivery;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.ServerError;
import com.duowan.mobile.netroid.request.StringRequest;
import com.google.gson.Gson;
import com.welvetec.xqx.sdk.common.ActivityStack;
import com.welvetec.xqx.sdk.common.BaseActivity;
import com.welvetec.xqx.sdk.common.SessionManager;
import com.welvetec.xqx.sdk.common.utils.LogUtils2;
import com.welvetec.xqx.sdk.common.utils.StringUtils2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public class ApiRequest extends StringRequest {


    private NetRequest request;

    /**
     * callback may be null; every call to it is guarded, so a null callback just drops the
     * outcome.
     */
    ApiRequest(int method, final NetRequest netRequest, final ResultCallback callback) {
        super(method, buildUrl(netRequest), new Listener<String>() {

            @Override
            public void onError(NetroidError error) {
                LogUtils2.logObject("request params: " + netRequest.getParams());
                error.printStackTrace();
                LogUtils2.logError(error.toString() + "\n" + netRequest.getPath());
                if (callback != null) {
                    callback.OnError();
                }
            }

            @Override
            public void onSuccess(String rawData) {
                // Any exception from parsing or from the callbacks is caught here, printed and
                // reported to the caller through OnError.
                try {
                    LogUtils2.logObject("onResponse...url:" + buildUrl(netRequest));
                    LogUtils2.logObject("request params: " + netRequest.getParams());
                    // The raw type is enough here because only code and msg are read; the callback
                    // parses data again with its own type.
                    QDRes QDRes = new Gson().fromJson(rawData, QDRes.class);
                    LogUtils2.logXml(rawData);
                    BaseActivity currAct = null;
                    if (ActivityStack.getInstance().getCurrentActivity() != null) {
                        currAct = ActivityStack.getInstance().getCurrentActivity();
                    }
                    // Codes 0 and 200 mean success. Codes 2, 410 and 411 go to the
                    // SessionManager's request handler with the original NetRequest and callback,
                    // not to the callback, and currAct stays null when no activity is current; any
                    // other code is reported through OnFailure.
                    if (QDRes.isSuccess() && callback != null) {
                        callback.OnSuccess(rawData);
                    } else if (QDRes.getCode() == 2 || QDRes.getCode() == 410 || QDRes.getCode() == 411) {
                        SessionManager.getInstance().requestHandler.handle(currAct, netRequest, callback);
                    } else {
                        if (callback != null) {
                            callback.OnFailure(QDRes.getCode(), QDRes.getMsg());
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.OnError();
                    }
                }
            }
        });
        // getParams() reads parameters through this field, so it must be set before the request is queued.
        request = netRequest;
    }

    /**
     * Joins entries that pass the null check as key=value pairs separated by &, URL-encoding only
     * the values in UTF-8; for {"q":"a b"} the result is q=a+b. Returns null for a null or empty
     * map, but an empty string when every entry is skipped, and the URL then ends in a bare "?".
     */
    private static String buildQuery(NetRequest netRequest) {
        Map<String, String> params = netRequest.getParams();
        if (params != null && !params.isEmpty()) {
            boolean isFirstParam = false;
            StringBuilder encodedParams = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey(), value = entry.getValue();
                if (!StringUtils2.allNonNull(key, value)) {
                    continue;
                }

                // isFirstParam turns true once the first pair is written, so & goes only before
                // later pairs.
                if (isFirstParam) {
                    encodedParams.append("&");
                } else {
                    isFirstParam = true;
                }
                try {
                    encodedParams.append(key).append("=")
                            .append(URLEncoder.encode(value, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            return encodedParams.toString();
        }
        return null;
    }

    private static String buildUrl(NetRequest netRequest) {
        // The path is appended with no separator, so the base URL has to end with a slash, as
        // ApiNetRequest's does.
        String url = netRequest.getBaseUrl() + netRequest.getPath();
        // method 1 keeps the parameters out of the URL
        if (netRequest.getMethod() == 1) {
            return url;
        }
        String query = buildQuery(netRequest);
        if (query == null) {
            return url;
        }
        System.out.println(url + "?" + query);
        return url + "?" + query;
    }

    @Override
    public byte[] handleResponse(HttpResponse httpResponse, Delivery delivery) throws IOException, ServerError {
        // Only the first Set-Cookie value is saved; further Set-Cookie headers in the same
        // response are ignored. The cookie is stored before super.handleResponse reads the body.
        Header[] headers = httpResponse.getHeaders("Set-Cookie");
        for (Header header : headers) {
            if (header.getName().equals("Set-Cookie")) {
                SessionManager.getInstance().saveCookie(header.getValue());
                break;
            }
        }
        return super.handleResponse(httpResponse, delivery);
    }

    /**
     * Copies each entry through addHeader; a null map, which NetRequest.getHeaders returns by
     * default, adds nothing.
     */
    public void putHeaders(Map<String, String> headers) {
        if (headers == null) {
            return;
        }
        for (String key : headers.keySet()) {
            addHeader(key, headers.get(key));
        }
    }

    /**
     * Delegates to the NetRequest, which builds a fresh map on each call, so the body parameters
     * are read when the request is sent.
     */
    @Override
    public Map<String, String> getParams() {
        return request.getParams();
    }
}
