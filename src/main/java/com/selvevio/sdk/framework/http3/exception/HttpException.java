package com.selvevio.sdk.framework.http3.exception;

/**
 * The http error of the http3 callbacks; the same error as the older layer's HttpException.
 */
public class HttpException extends com.selvevio.sdk.framework.http.exception.HttpException {

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(String detailMessage, String errorMsg) {
        super(detailMessage, errorMsg);
    }
}
