/*
 * Declares an ARouter provider for HTTP work: get, post, put and delete requests with a parameter
 * map, multipart uploads, file downloads and cancellation by URL. Every asynchronous method
 * returns void, so its outcome reaches the caller only through the HttpResponseListener it passes.
 * That listener is typed by T for requests and by File for downloads. Each verb's overloads add,
 * in various combinations, a headers map, an HttpOpt and a LifecycleOwner. The two synDownload
 * methods instead hand back the File as their return value.
 */
package com.calsalia.app.maia.base.biz.service;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.calsalia.app.maia.base.common.http.HttpOpt;
import com.calsalia.app.maia.base.common.http.HttpResponseListener;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Implementations are looked up through ARouter because the interface extends IProvider. T appears
 * only in the listener parameter, so the caller fixes it through the listener's type argument. To
 * pass an HttpOpt to put or delete, use a form that also takes headers, because those two verbs
 * have no params-listener-HttpOpt form.
 */
public interface HttpService extends IProvider {

    <T> void get(String url, Map<String, Object> params, HttpResponseListener<T> listener);

    <T> void get(String url, Map<String, Object> params, HttpResponseListener<T> listener, HttpOpt httpOpt);

    <T> void get(String url, Map<String, Object> params, Map<String, Object> headers, HttpResponseListener<T> listener);

    <T> void get(String url, Map<String, Object> params, Map<String, Object> headers, HttpResponseListener<T> listener, HttpOpt httpOpt);

    <T> void get(LifecycleOwner owner, String url, Map<String, Object> params, HttpResponseListener<T> listener);

    <T> void get(LifecycleOwner owner, String url, Map<String, Object> params, HttpResponseListener<T> listener, HttpOpt httpOpt);

    <T> void get(LifecycleOwner owner, String url, Map<String, Object> params, Map<String, Object> headers, HttpResponseListener<T> listener);

    <T> void get(LifecycleOwner owner, String url, Map<String, Object> params, Map<String, Object> headers, HttpResponseListener<T> listener, HttpOpt httpOpt);

    <T> void post(String url, Map<String, Object> params, HttpResponseListener<T> listener);

    <T> void post(String url, Map<String, Object> params, HttpResponseListener<T> listener, HttpOpt httpOpt);

    <T> void post(String url, Map<String, Object> params, Map<String, Object> headers, HttpResponseListener<T> listener);

    <T> void post(String url, Map<String, Object> params, Map<String, Object> headers, HttpResponseListener<T> listener, HttpOpt httpOpt);

    <T> void post(LifecycleOwner owner, String url, Map<String, Object> params, HttpResponseListener<T> listener);

    <T> void post(LifecycleOwner owner, String url, Map<String, Object> params, HttpResponseListener<T> listener, HttpOpt httpOpt);

    <T> void post(LifecycleOwner owner, String url, Map<String, Object> params, Map<String, Object> headers, HttpResponseListener<T> listener);

    <T> void post(LifecycleOwner owner, String url, Map<String, Object> params, Map<String, Object> headers, HttpResponseListener<T> listener, HttpOpt httpOpt);

    <T> void put(String url, Map<String, Object> params, HttpResponseListener<T> listener);

    <T> void put(String url, Map<String, Object> params, Map<String, Object> headers, HttpResponseListener<T> listener);

    <T> void put(String url, Map<String, Object> params, Map<String, Object> headers, HttpResponseListener<T> listener, HttpOpt httpOpt);

    <T> void put(LifecycleOwner owner, String url, Map<String, Object> params, HttpResponseListener<T> listener);

    <T> void put(LifecycleOwner owner, String url, Map<String, Object> params, Map<String, Object> headers, HttpResponseListener<T> listener);

    <T> void put(LifecycleOwner owner, String url, Map<String, Object> params, Map<String, Object> headers, HttpResponseListener<T> listener, HttpOpt httpOpt);

    <T> void delete(String url, Map<String, Object> params, HttpResponseListener<T> listener);

    <T> void delete(String url, Map<String, Object> params, Map<String, Object> headers, HttpResponseListener<T> listener);

    <T> void delete(String url, Map<String, Object> params, Map<String, Object> headers, HttpResponseListener<T> listener, HttpOpt httpOpt);

    <T> void delete(LifecycleOwner owner, String url, Map<String, Object> params, HttpResponseListener<T> listener);

    <T> void delete(LifecycleOwner owner, String url, Map<String, Object> params, Map<String, Object> headers, HttpResponseListener<T> listener);

    <T> void delete(LifecycleOwner owner, String url, Map<String, Object> params, Map<String, Object> headers, HttpResponseListener<T> listener, HttpOpt httpOpt);

    <T> void upload(String url, List<MultipartBody.Part> parts, HttpResponseListener<T> listener);

    <T> void upload(String url, Map<String, Object> params, List<MultipartBody.Part> parts, HttpResponseListener<T> listener);

    <T> void upload(String url, Map<String, Object> params, Map<String, Object> headers, List<MultipartBody.Part> parts, HttpResponseListener<T> listener);

    <T> void upload(String url, Map<String, Object> params, Map<String, Object> headers, List<MultipartBody.Part> parts, HttpResponseListener<T> listener, HttpOpt httpOpt);

    <T> void upload(LifecycleOwner owner, String url, List<MultipartBody.Part> parts, HttpResponseListener<T> listener);

    <T> void upload(LifecycleOwner owner, String url, Map<String, Object> params, List<MultipartBody.Part> parts, HttpResponseListener<T> listener);

    <T> void upload(LifecycleOwner owner, String url, Map<String, Object> params, Map<String, Object> headers, List<MultipartBody.Part> parts, HttpResponseListener<T> listener);

    <T> void upload(LifecycleOwner owner, String url, Map<String, Object> params, Map<String, Object> headers, List<MultipartBody.Part> parts, HttpResponseListener<T> listener, HttpOpt httpOpt);

    /**
     * 设置取消下载或者是上传的方法
     *
     * @param url call
     */
    void cancel(String url);


    /**
     * This is the shortest download form, taking only the URL and target file. The listener is
     * fixed to File, so its result is the downloaded file rather than a parsed body of type T.
     */
    void download(String url, File desFile, HttpResponseListener<File> listener);

    /**
     * This form adds an HttpOpt. No download overload has a headers parameter, unlike get, post,
     * put, delete and upload, so request headers cannot be passed through any of them.
     */
    void download(String url, File desFile, HttpResponseListener<File> listener, HttpOpt httpOpt);

    /**
     * This form adds a params map after the URL. In every download form desFile comes directly
     * before the listener.
     */
    void download(String url, Map<String, Object> params, File desFile, HttpResponseListener<File> listener);

    /**
     * Combines params and HttpOpt, the fullest download form without a LifecycleOwner.
     */
    void download(String url, Map<String, Object> params, File desFile, HttpResponseListener<File> listener, HttpOpt httpOpt);

    /**
     * The LifecycleOwner forms put the owner first, in the same position as in the request and
     * upload verbs.
     */
    void download(LifecycleOwner owner, String url, File desFile, HttpResponseListener<File> listener);

    /**
     * Owner plus params, with no HttpOpt.
     */
    void download(LifecycleOwner owner, String url, Map<String, Object> params, File desFile, HttpResponseListener<File> listener);

    /**
     * HttpOpt comes after the listener here, as it does in every overload of this interface that
     * takes one.
     */
    void download(LifecycleOwner owner, String url, File desFile, HttpResponseListener<File> listener, HttpOpt httpOpt);

    /**
     * The fullest download form takes owner, URL, params, target file, listener and HttpOpt, in
     * that order.
     */
    void download(LifecycleOwner owner, String url, Map<String, Object> params, File desFile, HttpResponseListener<File> listener, HttpOpt httpOpt);


    //同步下载文件
    File synDownload(String url, File desFile);

    //同步下载文件
    File synDownload(String url, Map<String, Object> params, File desFile);

}
