// Stand-in for the EZViz SDK's error info (com.videogo): code and description of a failed call.
package com.videogo.exception;

public class ErrorInfo {
    private final int errorCode;
    private final String description;

    public ErrorInfo(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return errorCode + ":" + description;
    }
}
