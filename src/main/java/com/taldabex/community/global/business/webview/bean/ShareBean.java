package com.taldabex.community.global.business.webview.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * What a page asks to share: title, text, the link (skipUrl) and an image.
 */
public class ShareBean extends BaseBean {

    private String title;
    private String text;
    private String skipUrl;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
