/*
 * Builds the body for requests that send one, such as PostRequest. Fluent setters record one of
 * four sources: a ready RequestBody, a string with its media type, a byte array, or file and form
 * entries kept in the inherited params. generateRequestBody runs from BaseRequest.getCall before
 * the Request is built. It may first encode the "body" param and add a signCode param through the
 * settings' secure transport. It then returns the first source that is set, in that order.
 */
package com.selvevio.sdk.framework.http3.request;

import android.util.Log;

import com.selvevio.sdk.framework.http3.request.bean.HttpParams;
import com.selvevio.sdk.framework.http3.utils.HttpUtils;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>描述：请求体body基类</p>
 * 主要类的功能和使用
 * <br>1.可以设置上传的文件类型
 * <br>2.可以直接上传对象，文本，字符串，文件
 */
@SuppressWarnings("unchecked")
public abstract class BaseBodyRequest<R extends BaseBodyRequest> extends BaseRequest<R> implements HasBody<R> {

    /**
     * Passed to HttpUtils when the body is built from params, so it only matters when no
     * requestBody, content or bodyBytes is used.
     */
    protected boolean isMultipart = false;          //是否强制使用 multipart/form-data 表单上传

    protected RequestBody requestBody;              //自定义的请求体
    protected String content;                       //上传的字符串数据
    protected byte[] bodyBytes;                         //上传的字节数据
    protected MediaType mediaType;                  //上传的MediaType

    public BaseBodyRequest(String url) {
        super(url);
    }

    @Override
    public RequestBody generateRequestBody() {
        // Encoding runs only outside debug mode and when a secure transport is set. The first
        // value of the "body" param is encoded with a key decoded from the transport's secret key
        // and written back through params. The undecoded key is sent in the
        // transport-security-token header. Any exception is printed and swallowed, so the request
        // still goes out.
        if(!mSettings.getDebugMode() && mSettings.getSecureTransport() != null){
            List<String> bodyList = getParams().urlParamsMap.get("body");
            if(bodyList != null && bodyList.size() > 0){
                try {
                    String bodyStr = bodyList.get(0);
                    String origin = mSettings.getSecureTransport().getSecretkey();
                    String secretkey = mSettings.getSecureTransport().decodeSecretkey(origin);
                    String bodyEncode = mSettings.getSecureTransport().encodeContent(bodyStr,secretkey);
                    Log.e("gogo", bodyEncode);
                    params("body", bodyEncode);
                    mSettings.headers("transport-security-token", origin);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Signing comes after encoding, so the sign code is worked out from a param map that
        // already holds the encoded body. It runs whenever the transport asks for it, in debug
        // mode or not.
        if(mSettings.getSecureTransport() != null && mSettings.getSecureTransport().isNeedSign()){
            String signCode = mSettings.getSecureTransport().getSignCode(getParams().urlParamsMap);
            params("signCode", signCode);
        }

        // This order sets precedence: an explicit requestBody wins, then content, then bodyBytes,
        // and the last two each need a non-null mediaType. For example, upString(text, null)
        // leaves mediaType null, so content is skipped and, with no bytes, the params body is
        // used.
        if (requestBody != null)
            return requestBody;
        if (content != null && mediaType != null)
            return RequestBody.create(mediaType, content);

        if (bodyBytes != null && mediaType != null)
            return RequestBody.create(mediaType, bodyBytes);
        // Fallback body built from params, which by now includes any encoded body and signCode.
        return HttpUtils.generateMultipartRequestBody(params, isMultipart);
    }

    @Override
    public R upJson(JSONObject jsonObject) {
        this.content = jsonObject.toString();
        this.mediaType = HttpParams.MEDIA_TYPE_JSON;
        return (R) this;
    }

    @Override
    public R upJson(JSONArray jsonArray) {
        this.content = jsonArray.toString();
        this.mediaType = HttpParams.MEDIA_TYPE_JSON;
        return (R) this;
    }

    @Override
    public R addFileParams(String key, List<File> files) {
        params.putFileParams(key, files);
        return (R) this;
    }

    @Override
    public R addFileWrapperParams(String key, List<HttpParams.FileWrapper> fileWrappers) {
        params.putFileWrapperParams(key, fileWrappers);
        return (R) this;
    }

    @Override
    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    @Override
    public R params(String key, File file, String fileName) {
        params.put(key, file, fileName);
        return (R) this;
    }

    @Override
    public R params(String key, File file, String fileName, MediaType contentType) {
        params.put(key, file, fileName, contentType);
        return (R) this;
    }

    @Override
    public R isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return (R) this;
    }

    @Override
    public R requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return (R) this;
    }

    @Override
    public R upString(String content) {
        this.content = content;
        this.mediaType = HttpParams.MEDIA_TYPE_PLAIN;
        return (R) this;
    }

    /**
     * Unlike upString(String), the caller picks the media type; a null one means content is
     * ignored when the body is built.
     */
    public R upString(String content, MediaType mediaType) {
        this.content = content;
        this.mediaType = mediaType;
        return (R) this;
    }

    @Override
    public R upJson(String json) {
        this.content = json;
        this.mediaType = HttpParams.MEDIA_TYPE_JSON;
        return (R) this;
    }

    @Override
    public R upBytes(byte[] bs) {
        this.bodyBytes = bs;
        this.mediaType = HttpParams.MEDIA_TYPE_STREAM;
        return (R) this;
    }
}
