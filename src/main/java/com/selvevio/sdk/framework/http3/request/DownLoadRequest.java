/*
 * Builds a GET request for a file download and keeps the target folder and file name for whatever
 * stores the response; no body is produced.
 */
package com.selvevio.sdk.framework.http3.request;

import com.selvevio.sdk.framework.http3.utils.HttpUtils;

import okhttp3.Request;
import okhttp3.RequestBody;

public class DownLoadRequest extends BaseRequest<DownLoadRequest> {

    private String destFileDir;                                     //目标文件存储的文件夹路径
    private String destFileName;                                    //目标文件存储的文件名
    private String baseUrl;                                         //url without the query params
    private String fullUrl;                                         //url with the query params

    public DownLoadRequest(String url) {
        super(url);
        method = "GET";
    }

    @Override
    public Request generateRequest(RequestBody requestBody) {
        Request.Builder requestBuilder = HttpUtils.appendHeaders(getHeaders());
        if (baseUrl == null || !url.equals(fullUrl)) baseUrl = url;
        url = HttpUtils.createUrlFromParams(baseUrl, params.urlParamsMap);
        fullUrl = url;
        return requestBuilder.get().url(url).tag(mSettings.getTag()).build();
    }

    @Override
    public RequestBody generateRequestBody() {
        return null;
    }

    public DownLoadRequest downloadDestFileDir(String destFileDir) {
        this.destFileDir = destFileDir;
        return this;
    }

    public DownLoadRequest downloadDestFileName(String destFileName) {
        this.destFileName = destFileName;
        return this;
    }

    public String getDestFileDir() {
        return destFileDir;
    }

    public String getDestFileName() {
        return destFileName;
    }
}
