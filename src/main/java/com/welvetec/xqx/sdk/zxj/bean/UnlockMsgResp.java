/*
 * Holds an unlock reply's result code and message; nothing here interprets the code, so callers
 * decide what counts as success.
 */
package com.welvetec.xqx.sdk.zxj.bean;

public class UnlockMsgResp {
    private int result_code;
    private String result_msg;

    public int getResult_code() {
        return result_code;
    }

    public String getResult_msg() {
        return result_msg;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public void setResult_msg(String result_msg) {
        this.result_msg = result_msg;
    }
}
