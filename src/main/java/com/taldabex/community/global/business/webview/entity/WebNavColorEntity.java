package com.taldabex.community.global.business.webview.entity;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * A page's call to colour the title bar.
 */
public class WebNavColorEntity extends BaseBean {

    private String color;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
