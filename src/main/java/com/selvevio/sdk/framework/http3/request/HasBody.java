/*
 * Each setter returns R, the implementing request type, so calls can be chained. The overloads
 * cover multipart file parts (with an optional file name and content type), a ready RequestBody,
 * and string, JSON or byte bodies.
 */
package com.selvevio.sdk.framework.http3.request;

import com.selvevio.sdk.framework.http3.request.bean.HttpParams;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The body setters of a request that sends a body.
 */
public interface HasBody<R> {

    R isMultipart(boolean isMultipart);

    R requestBody(RequestBody requestBody);

    R params(String key, File file);

    R params(String key, File file, String fileName);

    R params(String key, File file, String fileName, MediaType contentType);

    R addFileParams(String key, List<File> files);

    R addFileWrapperParams(String key, List<HttpParams.FileWrapper> fileWrappers);

    R upString(String string);

    R upJson(String json);

    R upJson(JSONObject jsonObject);

    R upJson(JSONArray jsonArray);

    R upBytes(byte[] bs);
}
