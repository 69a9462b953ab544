/*
 * Marks a failure to parse an HTTP response; as an HttpException it is caught wherever those are
 * handled.
 */
package com.selvevio.sdk.framework.http.exception;

/**
 * 描述：解析http请求返回结果异常
 *
 */
public class HttpParserException extends HttpException {

    private static final long serialVersionUID = 1L;

    public HttpParserException(String detailMessage) {
        super(detailMessage);
    }

}
