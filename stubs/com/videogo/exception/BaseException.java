// Stand-in for the EZViz SDK's exception (com.videogo): a failed cloud call, with its code and info.
package com.videogo.exception;

public class BaseException extends Exception {
    private final ErrorInfo errorInfo;

    public BaseException(int errorCode, String description) {
        super(description + " (" + errorCode + ")");
        errorInfo = new ErrorInfo(errorCode, description);
    }

    public int getErrorCode() {
        return errorInfo.getErrorCode();
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }
}
