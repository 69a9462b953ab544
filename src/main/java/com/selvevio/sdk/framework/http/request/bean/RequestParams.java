package com.selvevio.sdk.framework.http.request.bean;

import android.util.Pair;

import com.selvevio.sdk.framework.http3.secure.ISecureTransportService;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Everything one request of the OkHttp 2 layer needs: url, params, headers, tag, files, the
 * download target, the cache time, and the retry-queue fields. Queued retries are stored
 * serialised, so the secure transport and the files are not kept.
 */
public class RequestParams implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;
    private Map<String, String> params;
    private Map<String, String> heads;
    private String tag;
    private boolean debugMode;
    private transient ISecureTransportService secureTransportService;
    private int cacheTime = -1;
    private String retryTaskCacheName;
    private Integer retrySkipType;
    private String retryRequestPath;
    private String destFileDir;
    private String destFileName;
    private transient Pair<String, File>[] uploadFiles;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getHeads() {
        return heads;
    }

    public void setHead(String key, String value) {
        if (heads == null) heads = new HashMap<>();
        heads.put(key, value);
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public ISecureTransportService getSecureTransportService() {
        return secureTransportService;
    }

    public void setSecureTransportService(ISecureTransportService secureTransportService) {
        this.secureTransportService = secureTransportService;
    }

    /** Lifetime of a cached response in seconds; -1 keeps it without a lifetime. */
    public int getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }

    public String getRetryTaskCacheName() {
        return retryTaskCacheName;
    }

    public void setRetryTaskCacheName(String retryTaskCacheName) {
        this.retryTaskCacheName = retryTaskCacheName;
    }

    public Integer getRetrySkipType() {
        return retrySkipType;
    }

    public void setRetrySkipType(Integer retrySkipType) {
        this.retrySkipType = retrySkipType;
    }

    public String getRetryRequestPath() {
        return retryRequestPath;
    }

    public void setRetryRequestPath(String retryRequestPath) {
        this.retryRequestPath = retryRequestPath;
    }

    public String getDestFileDir() {
        return destFileDir;
    }

    public void setDestFileDir(String destFileDir) {
        this.destFileDir = destFileDir;
    }

    public String getDestFileName() {
        return destFileName;
    }

    public void setDestFileName(String destFileName) {
        this.destFileName = destFileName;
    }

    public Pair<String, File>[] getUploadFiles() {
        return uploadFiles;
    }

    public void setUploadFiles(Pair<String, File>[] uploadFiles) {
        this.uploadFiles = uploadFiles;
    }

    /**
     * Identity of a queued retry: its path, skip type and params, leaving out the timestamp and
     * token that differ between two tries of one request.
     */
    public String getRetryHashCode() {
        TreeMap<String, String> sorted = new TreeMap<>();
        if (params != null) sorted.putAll(params);
        sorted.remove("timestamp");
        sorted.remove("userToken");
        return retryRequestPath + "|" + retrySkipType + "|" + sorted;
    }
}
