/*
 * Holds one boxed Boolean flag, so it has three states: true, false, and null when unset.
 */
package com.taldabex.community.global.business.webview.entity;

import com.selvevio.sdk.framework.bean.BaseBean;


public class WebScanEntity extends BaseBean {

    private Boolean isGetReturnData;

    public Boolean getIsGetReturnData() {
        return isGetReturnData;
    }

    /**
     * The parameter name differs from the field name, so the assignment needs no this prefix.
     */
    public void setIsGetReturnData(Boolean getReturnData) {
        isGetReturnData = getReturnData;
    }

}
