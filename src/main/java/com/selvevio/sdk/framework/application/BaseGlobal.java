package com.selvevio.sdk.framework.application;

/**
 * Process-wide switches of the framework.
 */
public class BaseGlobal {

    /** Debug logging; each request made through HttpClientManager sets it from its params. */
    public static boolean DEBUG = false;
}
