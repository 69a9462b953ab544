/*
 * Holds one nullable Integer, socialType, and declares two named int constants, 0 and 1.
 */
package com.taldabex.community.global.business.webview.entity;

import com.selvevio.sdk.framework.bean.BaseBean;


public class WebSocialTypeEntity extends BaseBean {

    public static final int TypeGuangchang = 0;
    public static final int TypeQunliao = 1;
    private Integer socialType;

    public Integer getSocialType() {
        return socialType;
    }

    public void setSocialType(Integer socialType) {
        this.socialType = socialType;
    }

}
