package com.taldabex.community.global.business.webview.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * An entry of a web page's title-bar menu: its name and icon.
 */
public class WebMenuBean extends BaseBean {

    private String name;

    private String icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
