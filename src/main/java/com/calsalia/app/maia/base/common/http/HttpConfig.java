package com.calsalia.app.maia.base.common.http;

/**
 * How Maia's HttpService talks to servers: relative urls are taken from baseUrl.
 */
public class HttpConfig {
    public String baseUrl;

    public static HttpConfig create() {
        return new HttpConfig();
    }
}
