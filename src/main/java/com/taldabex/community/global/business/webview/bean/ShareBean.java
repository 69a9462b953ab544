/*
 * Holds a page's share request as five strings with no checks; WebShareBean extends it and copies
 * title, text, skipUrl and imgUrl into the share sheet's bean.
 */
package com.taldabex.community.global.business.webview.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * What a page asks to share: title, text, the link (skipUrl), an image and its type ("base64" for inline data).
 */
public class ShareBean extends BaseBean {

    private String title;
    private String text;
    /**
     * The link of the share; WebShareBean passes it on through setUrl.
     */
    private String skipUrl;
    private String imgUrl;
    /**
     * Compared as text: only "base64" means imgUrl holds the image data itself, so any other
     * value, null included, leaves imgUrl as an address.
     */
    private String imageType;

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

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }
}
