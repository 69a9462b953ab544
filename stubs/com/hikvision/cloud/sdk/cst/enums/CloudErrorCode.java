// Stand-in for the Hikvision cloud SDK's error codes: the two that callers tell apart.
package com.hikvision.cloud.sdk.cst.enums;

public enum CloudErrorCode {
    SDK_TOKEN_EXPIRE_ERROR(10002),
    SDK_CLIENTID_OR_SECRET_ERROR(10017);

    private final int code;

    CloudErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
