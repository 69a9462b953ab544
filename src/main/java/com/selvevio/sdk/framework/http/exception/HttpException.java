/*
 * Checked exception for failed HTTP requests that carries a numeric error code and a user-facing
 * message beside the detail message; these stay 0 and null until their setters run.
 */
package com.selvevio.sdk.framework.http.exception;

/**
 * 描述：http请求的异常
 *
 */
public class HttpException extends Exception {

    private static final long serialVersionUID = 1L;

    private int errorCode;
    private String errorMsg;
    private String mExtra;

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * The second argument is stored as the extra value and is read back through getExtra, not
     * getErrorMsg.
     */
    public HttpException(String detailMessage, String errorMsg) {
        super(detailMessage);
        this.mExtra = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getExtra() {
        return mExtra;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
