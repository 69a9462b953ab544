/*
 * Turns one BaseRequest into a Volley string request and routes the answer to the listener's three
 * callbacks. The constructor builds the URL once from the environment's base address and the
 * request's API name, and Volley reads the headers, body parameters and encoding from here as it
 * sends. parseNetworkResponse only decodes the bytes, and deliverResponse parses the QDRes
 * envelope to choose between OnSuccess, OnFailure and, through deliverError, OnError.
 */
package com.taldabex.car.common.net;

import android.app.Activity;
import android.net.Uri;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.taldabex.car.R;
import com.taldabex.car.common.ActivityCollector;
import com.taldabex.car.common.BaseActivity;
import com.taldabex.car.common.QDParking;
import com.taldabex.car.constans.AppConstant;
import com.taldabex.car.common.utils.AppUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

/**
 * Volley request for one BaseRequest: GET sends its parameters in the query, other methods in the
 * body. The answer is a QDRes envelope; code 0 goes to OnSuccess with the whole text, any other code
 * to OnFailure with its message (shown in a dialog on the screen in front, unless it opted out), and
 * a network error to OnError.
 */
public class QDReqClient extends Request<String> {
    private final BaseRequest request;
    private final QDResListener listener;

    public QDReqClient(int method, BaseRequest request, final QDResListener listener) {
        // Network errors and answers that are not an envelope both end here: a log line, the
        // default toast, then OnError with no details.
        super(method, buildUrl(method, request), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.logE("request failed: " + error);
                Toast.makeText(QDParking.getInstance().getContext(), R.string.car_error_default, Toast.LENGTH_SHORT).show();
                listener.OnError();
            }
        });
        this.request = request;
        this.listener = listener;
    }

    /** The parking server for the current environment (QDParking.setCarEnv). */
    public static String getBaseUrl() {
        // Any environment other than QA and DEV uses SERVER_URL_FOR_BOSS.
        switch (QDParking.getCarEnv()) {
            case QDParking.ENV.QA:
                return AppConstant.SERVER_URL_FOR_QA;
            case QDParking.ENV.DEV:
                return AppConstant.serverUrlForTest();
            default:
                return AppConstant.SERVER_URL_FOR_BOSS;
        }
    }

    private static String buildUrl(int method, BaseRequest request) {
        String url = getBaseUrl() + request.getApiName();
        // Only GET puts the parameters in the URL; other methods keep the bare address and send
        // them in the body through getParams. For example, GET with parameters {x=1} gives base +
        // apiName + "?x=1", with the parameters encoded by Uri.Builder.
        if (method != Method.GET) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : request.getmParams().entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return request.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley reads these for the body only on methods that have one, so GET parameters are not
        // sent twice.
        return request.getmParams();
    }

    @Override
    protected String getParamsEncoding() {
        return AppConstant.CHARSET_UTF8;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String text;
        try {
            text = new String(response.data, AppConstant.CHARSET_UTF8);
        } catch (UnsupportedEncodingException e) {
            // This fallback decodes with the platform's default charset.
            text = new String(response.data);
        }
        return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        QDRes res;
        try {
            res = QDRes.fromJson(response, Object.class);
        } catch (RuntimeException e) {
            res = null;
        }
        // A body that fails to parse, or parses to null, becomes a VolleyError, so it reaches
        // OnError like a network failure.
        if (res == null) {
            deliverError(new VolleyError("not a QDRes: " + response));
            return;
        }
        if (res.isSuccess()) {
            // OnSuccess gets the raw text, not the parsed envelope, so each caller parses its own
            // data type from it.
            listener.OnSuccess(response);
            return;
        }
        String msg = QDRes.getMsgString(res.getCode(), res.getMsg());
        // The activity at index 0 of the collector is treated as the one in front. The dialog
        // appears only when it is a BaseActivity with isNeedShowErrorDialog set, and OnFailure is
        // called in either case.
        List<Activity> activities = ActivityCollector.getInstance().getActivities();
        Activity front = activities.isEmpty() ? null : activities.get(0);
        if (front instanceof BaseActivity && ((BaseActivity) front).isNeedShowErrorDialog) {
            ((BaseActivity) front).showDialog(msg);
        }
        listener.OnFailure(res.getCode(), msg);
    }
}
