/*
 * Base RxJava observer that collects request parameters and headers, sends them through
 * RetrofitClient, and turns each BaseResponse into typed callbacks. A caller fills params and
 * headers with the chaining methods, then calls get or post; these add the stored access token and
 * subscribe this same object to the request. onSubscribe gives the Disposable to the view and
 * calls onStart. onNext passes the response through handleError, then parses its data with
 * fastjson into onData, onDataList, onDataString and onRawResponse. onComplete leads to onFinish,
 * and onError leads to onError2 and then onFinish.
 */
package cn.lorbevio.taldabex.igosdk.mvp.network;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import cn.lorbevio.taldabex.igosdk.IGo;
import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.bean.AccountDb;
import cn.lorbevio.taldabex.igosdk.bean.result.BaseResponse;
import cn.lorbevio.taldabex.igosdk.interfaces.RequestView;
import cn.lorbevio.taldabex.igosdk.storage.LockStore;
import cn.lorbevio.taldabex.igosdk.api.AuthApi;
import cn.lorbevio.taldabex.igosdk.util.AppUtils2;
import cn.lorbevio.taldabex.igosdk.util.StatusBarUtils;
import cn.lorbevio.taldabex.igosdk.util.ToastUtils2;
import cn.lorbevio.taldabex.igosdk.utils.log.LogUtil2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonParseException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.HttpException;

/**
 * Implements the raw Observer type, so onNext receives Object and casts it to BaseResponse.
 */
public abstract class BaseObserver<T> implements Observer {

    /**
     * 参数
     */
    private HashMap<String, String> params = new HashMap();

    /**
     * 请求头
     */
    private HashMap<String, String> headers = new HashMap();

    /**
     * 响应数据转换为的类
     */
    private Class<T> dataClass;

    /**
     * view
     */
    protected RequestView view;

    /**
     * 获取字符串数据的key
     */
    private String dataKey;

    /**
     * 请求的URL
     */
    private String url;


    /**
     * view may be null, and the uses here check for null before calling it.
     */
    public BaseObserver(Class<T> dataClass, RequestView view) {
        this.dataClass = dataClass;
        this.view = view;
    }

    /**
     * Stores the int as its decimal string, so 0 becomes "0", which is non-empty and is kept.
     */
    public BaseObserver<T> addIntParam(String key, int value) {
        putParam(key, String.valueOf(value));
        return this;
    }

    /**
     * A null or empty key or value is dropped without notice, and a repeated key overwrites the
     * earlier value.
     */
    public BaseObserver<T> addHeader(String key, String value) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            headers.put(key, value);
        }
        return this;
    }

    public BaseObserver<T> putParam(String key, String value) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
        return this;
    }

    /**
     * When set, handleResponse also reads this key from the parsed data object for onDataString.
     * The method returns the raw type, so calls chained after it lose T.
     */
    public BaseObserver setDataKey(String key) {
        this.dataKey = key;
        return this;
    }

    public abstract void onData(T model);

    /**
     * Default no-op, called instead of onData when the serialized data starts with '['.
     */
    public void onDataList(List<T> models) {
    }

    /**
     * Default no-op that receives the dataKey field as a string, or "" if reading it fails.
     */
    public void onDataString(String json) {
    }

    /**
     * True when there is no view or the view is finishing. UiObserver shows or hides loading only
     * when this is false, that is, when the view exists and is still open.
     */
    protected boolean isViewAlive() {
        return view == null || view.isFinishing2();
    }

    public void onResponse(BaseResponse response) {
        LogUtil2.logWithOptionalTag("netlog", "onResponse: " + response);
        // When AppUtils2.isAvailable() is true, an exception from parsing or from a callback is
        // caught, logged and shown as a long toast; otherwise it propagates out of onNext.
        if (AppUtils2.isAvailable()) {
            try {
                handleResponse(response);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil2.logErrorWithTag("netlog", "Exception: " + e);
                ToastUtils2.showLongToast("Exception:" + e.getMessage());
            }
        } else {
            handleResponse(response);
        }
    }

    /**
     * Default no-op, called last in handleResponse with the whole response re-serialized by
     * fastjson and the data JSON.
     */
    public void onRawResponse(String code, String data) {

    }

    /**
     * Returns true to let handleResponse go on to parse data. Returns false once the outcome has
     * been reported or dropped. The callers here pass exactly one non-null argument.
     */
    private boolean handleError(BaseResponse response, Throwable e) {
        String code = "";
        String message = "";
        // While the page is finishing, the result is dropped with no error callback.
        if (view != null && view.isFinishing2()) {
            LogUtil2.logWithOptionalTag("netlog", "ui closed!");
            return false;
        }

        if (response != null) {
            code = response.getRlt_code();
            // A code that matches this comparison returns true, so data parsing proceeds.
            if ("".equals(code)) {
                return true;
            }
            // The shown message is rlt_msg if present. Otherwise it is the server-error string
            // with the code appended, so code 500 gives that text followed by "(500)".
            if (TextUtils.isEmpty(response.getRlt_msg())) {
                message = IGo.getAppContext().getString(R.string.igo_error_server) + "(" + response.getRlt_code() + ")";
            } else {
                message = response.getRlt_msg();
            }

            if (isBlankCode(code)) {
                onError2(code, TextUtils.isEmpty(response.getRlt_msg()) ? "" : response.getRlt_msg());
                StatusBarUtils.showLoginError(message);
                return false;
            }

            if (handleTokenExpired(code)) {
                return false;
            }

            //全局处理状态码提示
            onError2(String.valueOf(response.getRlt_code()), message);
            return false;
        } else if (e != null) {
            LogUtil2.logErrorWithTag("netlog", "exception: " + e);
            // Unknown host and NetworkErrorException map to the network-unavailable text, and SSL
            // handshake failures map to the server-error text. The other listed network and JSON
            // errors map to the generic network text, and anything else uses the exception's own
            // message.
            if (NetworkUtils.isConnected()) {
                if (e instanceof UnknownHostException || e instanceof NetworkErrorException) {
                    message = IGo.getAppContext().getString(R.string.igo_error_net_disable);
                } else if (e instanceof HttpException) {
                    message = IGo.getAppContext().getString(R.string.igo_error_network);
                } else if (e instanceof ConnectException) {
                    message = IGo.getAppContext().getString(R.string.igo_error_network);
                } else if (e instanceof SocketException) {
                    message = IGo.getAppContext().getString(R.string.igo_error_network);
                } else if (e instanceof SocketTimeoutException) {
                    message = IGo.getAppContext().getString(R.string.igo_error_network);
                } else if (e instanceof SSLHandshakeException) {
                    message = IGo.getAppContext().getString(R.string.igo_error_server);
                } else if (e instanceof JsonParseException || e instanceof JSONException) {
                    message = IGo.getAppContext().getString(R.string.igo_error_network);
                } else {
                    message = e.getMessage();
                }
            } else {
                // Without a connection, every exception maps to the network-unavailable text.
                message = IGo.getAppContext().getString(R.string.igo_error_net_disable);
            }
            onError2(code, message);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * handleError runs first and can stop everything. The data field is then serialized with Gson
     * and re-parsed with fastjson into dataClass.
     */
    private void handleResponse(BaseResponse response) {
        if (!handleError(response, null)) {
            return;
        }
        String data;
        data = GsonUtils.toJson(response.getData());
        // Empty serialized data yields onData(null) and skips onRawResponse.
        if (TextUtils.isEmpty(data)) {
            onData(null);
            return;
        }
        LogUtil2.logWithOptionalTag("netlog", "onResponse data： " + data);
        // Without a class or a key there is nothing to parse into, so this calls onData(null) and
        // returns before onRawResponse.
        if (dataClass == null && TextUtils.isEmpty(dataKey)) {
            onData(null);
            return;
        }
        // For example, [{"a":1},{"a":2}] arrives in onDataList as a two-element list and onData is
        // not called; any other text is parsed as one object.
        if (data.startsWith("[")) {
            List<T> list = JSON.parseArray(data, dataClass);
            onDataList(list);
        } else {
            T dataModel = JSON.parseObject(data, dataClass);
            onData(dataModel);
        }

        // Runs after the typed callback, so subclasses get onData or onDataList before
        // onDataString.
        if (!TextUtils.isEmpty(dataKey)) {
            JSONObject object = JSON.parseObject(data);
            try {
                String dataString = object.getString(dataKey);
                onDataString(dataString);
            } catch (Exception e) {
                e.printStackTrace();
                onDataString("");
            }
        }
        onRawResponse(JSON.toJSONString(response), data);
    }

    /**
     * Adds the stored token under access_token unless the caller already set that key or no token
     * is stored.
     */
    private void addAccessToken() {
        if (params == null) {
            params = new HashMap<>(10);
        }
        if (!params.containsKey("access_token")) {
            String accessToken = LockStore.getAccessToken();
            if (!TextUtils.isEmpty(accessToken)) {
                params.put("access_token", accessToken);
            }
        }
    }

    /**
     * 验证code是否是空串
     *
     * @param code 错误码
     * @return 是否为空
     */
    private boolean isBlankCode(String code) {
        if ("".equals(code)) {
            return true;
        }
        return false;
    }

    /**
     * 处理token过期
     *
     * @param code 错误码
     * @return 是否进行相应的token处理
     */
    private boolean handleTokenExpired(String code) {
        if ("".equals(code) || "".equals(code)) {
            //token过期或者失效，重试刷新
            String refreshToken = LockStore.getRefreshToken();
            // With no refresh token stored, the error and the login prompt are raised at once and
            // nothing is retried.
            if (TextUtils.isEmpty(refreshToken)) {
                onError2(code, "");
                StatusBarUtils.showLoginError("");
                return true;
            }
            // The refresh uses a UiObserver with no view, so it shows no loading dialog. true is
            // returned at once while the refresh runs asynchronously.
            AuthApi.refreshToken(refreshToken, new UiObserver<AccountDb>(AccountDb.class, null) {
                @Override
                public void onData(AccountDb accountDb) {
                    //重新获取token成功，保存token，且继续进行相应的操作
                    LockStore.saveAccount(accountDb.getAccess_token(), accountDb.getRefresh_token(), accountDb.getUserId());
                    // Retries through get with the stored url, so the retry goes out as a form
                    // POST.
                    BaseObserver.this.get(url);
                }

                @Override
                public void onError2(String errorCode, String errorMessage) {
                    //刷新token失败
                    StatusBarUtils.showLoginError("");
                    // Reports the original failing code, not the refresh call's errorCode.
                    BaseObserver.this.onError2(code, "");
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // The Disposable reaches the view before onStart runs.
        if (view != null) {
            view.addDisposable(disposable);
        }
        onStart(disposable);
    }

    @Override
    public void onNext(Object o) {
        onResponse((BaseResponse) o);
    }

    /**
     * onFinish runs only if handleError returns normally. If either step throws, the exception is
     * swallowed and the original throwable is printed.
     */
    @Override
    public void onError(Throwable throwable) {
        try {
            handleError(null, throwable);
            onFinish();
        } catch (Exception e) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
        // Normal end of the stream, reached after onNext has delivered the response.
        onFinish();
    }

    public abstract void onStart(Disposable disposable);

    public abstract void onFinish();

    public abstract void onError2(String code, String message);

    /**
     * Sends params as a URL-encoded form POST with this object as observer. The url is kept for a
     * retry after a token refresh.
     */
    public void get(String url) {
        this.url = url;
        addAccessToken();
        RetrofitClient.postFormRequest(url, headers, params, this);
    }

    public void post(String url) {
        this.url = url;
        String json;
        addAccessToken();
        // Round-trips params through fastjson, so {page=1} becomes {"page":"1"}, which is sent as
        // the JSON body.
        JSON jsonObject = JSON.parseObject(JSON.toJSONString(params));
        json = jsonObject.toJSONString();
        RetrofitClient.postJsonRequest(url, headers, json, this);
    }
}
