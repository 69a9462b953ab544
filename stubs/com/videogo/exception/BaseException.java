// Stand-in for the Hikvision/EZViz cloud intercom SDK (com.hikvision.cloud, com.videogo; served by no registry): a device talk engine that is not rebuilt, no media
// This file: the EZViz SDK's exception (com.videogo): a failed cloud call, with its code and info.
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
