package com.selvevio.sdk.framework.http3.convert;

import com.selvevio.sdk.framework.http3.response.QDResponse;

import okhttp3.ResponseBody;

/**
 * Reads the body of the OkHttp response as a string.
 */
public class StringConvert {

    public static StringConvert create() {
        return new StringConvert();
    }

    public String convertSuccess(QDResponse response) throws Exception {
        ResponseBody body = response.getOkResponse().body();
        if (body == null) return null;
        return body.string();
    }
}
