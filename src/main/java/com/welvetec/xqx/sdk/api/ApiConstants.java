/*
 * Holds fixed paths and URL strings for the SDK; both URLs are prefixed with
 * XqxEnvironment.baseUrl as read once when this class is first initialized.
 */
package com.welvetec.xqx.sdk.api;

import com.welvetec.xqx.sdk.common.env.XqxEnvironment;

public class ApiConstants {

    public static final String PIC_TEMP_DIR = "/xqx/temp/pic";

    public static final String DOMAIN = "www.vendor.example";

    /**
     * Filled by String.format with an id and a number, e.g. ("abc", 5) gives baseUrl +
     * "image/app/avatars/abc?temp=5".
     */
    public static String AVATAR_URL_FORMAT = XqxEnvironment.baseUrl + "image/app/avatars/%s?temp=%d";

    public static final String CLAUSES_URL = XqxEnvironment.baseUrl
        + "static/help/clauses.html";
}
