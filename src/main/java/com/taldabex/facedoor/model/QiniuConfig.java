package com.taldabex.facedoor.model;

/**
 * Where a face photo is uploaded: the picture cloud's domain and space, its keys, the upload
 * token and the file key.
 */
public class QiniuConfig {
    private final String domain;
    private final String space;
    private final String ak;
    private final String sk;
    private final String token;
    private final String key;

    public QiniuConfig(String domain, String space, String ak, String sk, String token, String key) {
        this.domain = domain;
        this.space = space;
        this.ak = ak;
        this.sk = sk;
        this.token = token;
        this.key = key;
    }

    public String getDomain() {
        return domain;
    }

    public String getSpace() {
        return space;
    }

    public String getAk() {
        return ak;
    }

    public String getSk() {
        return sk;
    }

    public String getToken() {
        return token;
    }

    public String getKey() {
        return key;
    }
}
