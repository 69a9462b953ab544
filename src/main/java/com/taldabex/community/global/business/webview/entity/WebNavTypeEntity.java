/*
 * Holds one nullable Integer, alpha, and declares two named int constants, 0 and 1.
 */
package com.taldabex.community.global.business.webview.entity;

import com.selvevio.sdk.framework.bean.BaseBean;


public class WebNavTypeEntity extends BaseBean {

    public static final int TypeHide = 0;
    public static final int TypeShow = 1;
    private Integer alpha;


    public Integer getAlpha() {
        return alpha;
    }

    public void setAlpha(Integer alpha) {
        this.alpha = alpha;
    }

}
