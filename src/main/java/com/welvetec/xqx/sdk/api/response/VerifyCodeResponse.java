/*
 * Holds a verification code as a long in the field verfi_code, 0 until set.
 */
package com.welvetec.xqx.sdk.api.response;

public class VerifyCodeResponse {
    private long verfi_code;

    public VerifyCodeResponse() {
    }

    public long getVerfi_code() {
        return this.verfi_code;
    }

    public void setVerfi_code(long j) {
        this.verfi_code = j;
    }
}
