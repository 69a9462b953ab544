/*
 * Holds the two lists of images handed back to a web page; either list is null until set, so a
 * reader should treat null like an empty list.
 */
package com.taldabex.community.global.business.webview.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

/**
 * The images handed back to a page: uploaded addresses, Base64 text, or both.
 */
public class ImageCallbackBean extends BaseBean {

    /**
     * Each entry is an image address; null unless setUrlImageList was called.
     */
    private List<String> urlImageList;
    private List<String> base64ImageList;

    public List<String> getUrlImageList() {
        return urlImageList;
    }

    public void setUrlImageList(List<String> urlImageList) {
        this.urlImageList = urlImageList;
    }

    public List<String> getBase64ImageList() {
        return base64ImageList;
    }

    public void setBase64ImageList(List<String> base64ImageList) {
        this.base64ImageList = base64ImageList;
    }
}
