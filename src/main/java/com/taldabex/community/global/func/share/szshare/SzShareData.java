/*
 * Response model for SzShareRequest, carrying the single visitCode value that the request returns.
 */
package com.taldabex.community.global.func.share.szshare;

import com.selvevio.sdk.framework.bean.BaseBean;

public class SzShareData extends BaseBean {
    private String visitCode;

    public String getVisitCode() {
        return visitCode;
    }

    public void setVisitCode(String visitCode) {
        this.visitCode = visitCode;
    }
}
