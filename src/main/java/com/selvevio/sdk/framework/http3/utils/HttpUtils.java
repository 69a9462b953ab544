/*
 * Turns HttpHeaders and HttpParams into OkHttp pieces: a Request.Builder preloaded with headers, a
 * url with the text params appended as a query, and a request body that is either a url-encoded
 * form or multipart/form-data. The methods keep no state, and callers pick whichever fits the
 * request method.
 */
package com.selvevio.sdk.framework.http3.utils;

import com.selvevio.sdk.framework.http3.request.bean.HttpHeaders;
import com.selvevio.sdk.framework.http3.request.bean.HttpParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds the parts of an OkHttp request from HttpHeaders and HttpParams.
 */
public class HttpUtils {

    public static Request.Builder appendHeaders(HttpHeaders headers) {
        Request.Builder builder = new Request.Builder();
        // A fresh builder comes back even with no headers, so callers can always chain on it.
        if (headers == null || headers.headersMap.isEmpty()) return builder;
        Headers.Builder headerBuilder = new Headers.Builder();
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            // Headers.Builder.add appends and validates each name and value, throwing
            // IllegalArgumentException on characters not allowed in a header.
            headerBuilder.add(entry.getKey(), entry.getValue());
        }
        builder.headers(headerBuilder.build());
        return builder;
    }

    /**
     * Appends every param value to the url's query, url-encoded, after a "?" or, when the url
     * already has a query, after a "&".
     */
    public static String createUrlFromParams(String url, Map<String, List<String>> params) {
        if (params == null || params.isEmpty()) return url;
        try {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, List<String>> entry : params.entrySet()) {
                for (String value : entry.getValue()) {
                    sb.append(entry.getKey()).append('=').append(URLEncoder.encode(value, "UTF-8")).append('&');
                }
            }
            // Keys with empty lists add nothing; when every list is empty the url comes back
            // unchanged.
            if (sb.length() == 0) return url;
            // Drops the trailing '&'.
            sb.setLength(sb.length() - 1);
            return url + (url.indexOf('?') > 0 ? "&" : "?") + sb;
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported on the Java platform; if this ever ran, the url would come
            // back without params.
            HttpLogger.e(e);
        }
        return url;
    }

    /**
     * A url-encoded form when there are no files and multipart is not forced, else multipart/form-data.
     */
    public static RequestBody generateMultipartRequestBody(HttpParams params, boolean isMultipart) {
        // Example: text params only with isMultipart false give application/x-www-form-urlencoded;
        // any file param, or isMultipart true, gives multipart/form-data.
        if (params.fileParamsMap.isEmpty() && !isMultipart) {
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            for (String key : params.urlParamsMap.keySet()) {
                for (String value : params.urlParamsMap.get(key)) {
                    bodyBuilder.add(key, value);
                }
            }
            return bodyBuilder.build();
        }
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                multipartBodyBuilder.addFormDataPart(entry.getKey(), value);
            }
        }
        for (Map.Entry<String, List<HttpParams.FileWrapper>> entry : params.fileParamsMap.entrySet()) {
            for (HttpParams.FileWrapper fileWrapper : entry.getValue()) {
                // The part uses the wrapper's content type, and the file's bytes are read when
                // OkHttp writes the body.
                RequestBody fileBody = RequestBody.create(fileWrapper.contentType, fileWrapper.file);
                multipartBodyBuilder.addFormDataPart(entry.getKey(), fileWrapper.fileName, fileBody);
            }
        }
        return multipartBodyBuilder.build();
    }
}
