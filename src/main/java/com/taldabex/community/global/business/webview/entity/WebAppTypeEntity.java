/*
 * Carries one app type code, appNameType, next to three named int constants: 0, 1 and 3.
 */
package com.taldabex.community.global.business.webview.entity;

import com.selvevio.sdk.framework.bean.BaseBean;


public class WebAppTypeEntity extends BaseBean {

    public static final int TypeAlipay = 0;
    public static final int TypeWeixin = 1;
    public static final int TypeQQ = 3;
    /**
     * A boxed Integer, so it is null until it is set.
     */
    private Integer appNameType;


    public Integer getAppNameType() {
        return appNameType;
    }

    public void setAppNameType(Integer appNameType) {
        this.appNameType = appNameType;
    }


}
