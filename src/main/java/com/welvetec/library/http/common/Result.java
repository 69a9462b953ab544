package com.welvetec.library.http.common;

/**
 * Envelope of a server answer: a code (ErrorCode.SUCCESS when it worked), a message and the data.
 */
public class Result<D> {
    private int code;
    private String msg;
    private D data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public D getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == ErrorCode.SUCCESS;
    }
}
