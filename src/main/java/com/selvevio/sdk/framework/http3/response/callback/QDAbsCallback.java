/*
 * Base for request callbacks. Subclasses supply convertSuccess from Converter plus onSuccess and
 * onError, while this class manages the loading indicator and the common JSON fields. onBefore
 * shows loading through the request's view and remembers that view, and onAfter hides it, so
 * onAfter only hides something if an earlier onBefore found a view. parserJsonCommonData copies
 * code, message, server time, toast, token and total from the top level and from the data object
 * into a QDResponse. The progress and cache hooks are empty defaults that subclasses may override.
 */
package com.selvevio.sdk.framework.http3.response.callback;

import com.selvevio.sdk.framework.http3.convert.Converter;
import com.selvevio.sdk.framework.http3.interceptor.HttpCallBackInterceptor;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import okhttp3.Call;

import org.json.JSONObject;

public abstract class QDAbsCallback<T> implements Converter<T> {


    /**
     * Written only by showHttpLoading and read by hideHttpLoading. It stays null when no request
     * has had a view.
     */
    protected IBaseView mUIView;


    protected HttpCallBackInterceptor interceptor;


    /**
     * Lazily creates an interceptor that overrides nothing, so this never returns null, even after
     * setInterceptor(null).
     */
    public HttpCallBackInterceptor getInterceptor() {
        if (interceptor == null) {
            interceptor = new HttpCallBackInterceptor() {
            };
        }
        return interceptor;
    }


    protected void hideHttpLoading() {
        // Exceptions thrown by the view are printed and swallowed, so they do not reach the
        // caller.
        try {
            if (mUIView  != null) {
                mUIView .hideLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求结束后调用，隐藏加载框
     *
     * @param response
     * @param e        请求中的异常
     */
    public void onAfter(QDResponse<T> response, Exception e) {
        hideHttpLoading();
        if (e != null) {
            e.printStackTrace();
        }
    }

    /**
     * 请求网络开始前
     *
     * @param request
     */
    public void onBefore(BaseRequest request) {
        showHttpLoading(request);
    }

    public void parseError(Call call, Exception e) {
    }

    /**
     * 失败统一回调
     *
     * @param qdResponseError
     * @param msg
     */
    public abstract void onError(QDResponseError qdResponseError, String msg);

    /**
     * 对返回数据进行操作的回调
     *
     * @param response
     */
    public abstract void onSuccess(QDResponse<T> response);


    /**
     * 缓存成功的回调
     */
    public void onCacheSuccess(T data, Call call) {
    }

    /**
     * 缓存失败的回调
     *
     * @param call
     * @param e
     */
    public void onCacheError(Call call, Exception e) {
    }

    /**
     * 下载进度的回调
     */
    public void onDownloadProgress(long writeSize,long totalSize, float progress, long networkSpeed) {
    }

    /**
     * 上传进度的回调
     */
    public void onUpProgress(long writeSize,long totalSize, float progress, long networkSpeed) {
    }

    /**
     * 统一解析json 公用数据，child覆写用来解析其它共同部分
     *
     * @param object
     * @param qdResponse
     */
    public void parserJsonCommonData(JSONObject object, QDResponse qdResponse) {
        //获得code
        if (object.has("code")) {
            // When the key is absent, the response keeps its current code, "0" by default, which
            // isSuccess accepts.
            qdResponse.setCode(object.optString("code"));
        }
        //获得msg
        if (object.has("msg")) {
            qdResponse.setMsg(object.optString("msg"));
        } else {
            // Unlike code, a missing msg is reset to an empty string instead of being left as it
            // was.
            qdResponse.setMsg("");
        }
        //获取当前时间
        if (object.has("curTime")) {
            qdResponse.setCurTime(object.optLong("curTime"));
        } else {
            qdResponse.setCurTime(0L);
        }
        try {
            if (object.has("data")) {
                // getJSONObject throws if data is not an object. For example,
                // {"code":"0","data":[1]} ends in the catch with code "0", msg "" and curTime 0,
                // while toast, token and total are left untouched.
                JSONObject dataObject = object.getJSONObject("data");
                if (dataObject.has("toast")) {
                    qdResponse.setToast(dataObject.optString("toast"));
                } else {
                    qdResponse.setToast("");
                }
                if (dataObject.has("baseToken")) {
                    qdResponse.setBaseToken(dataObject.optString("baseToken"));
                } else {
                    qdResponse.setBaseToken("");
                }
                // curTime inside data overrides the top-level value. When data lacks it, the
                // top-level value is kept, or 0 when the top level had none.
                if (dataObject.has("curTime")) {
                    qdResponse.setCurTime(dataObject.optLong("curTime"));
                } else if (!object.has("curTime")) {
                    qdResponse.setCurTime(0L);
                }
                // total wins when both keys are present. With neither key, mTotal keeps its
                // previous value, 0 by default.
                if (dataObject.has("total")) {
                    qdResponse.setTotal(dataObject.optInt("total"));
                } else if (dataObject.has("totalCount")) {
                    qdResponse.setTotal(dataObject.optInt("totalCount"));
                }
                // A message inside data overrides the top-level msg set above.
                if (dataObject.has("message")) {
                    qdResponse.setMsg(dataObject.optString("message"));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setInterceptor(HttpCallBackInterceptor interceptor) {
        this.interceptor = interceptor;
    }


    /**
     * The view is stored only when present. A later request without a view therefore leaves the
     * earlier view in mUIView for hideHttpLoading.
     */
    protected void showHttpLoading(BaseRequest request) {
        try {
            if (request.getUIView() != null) {
                mUIView = request.getUIView();
                mUIView.showLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
