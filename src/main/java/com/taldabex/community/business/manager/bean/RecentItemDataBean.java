/*
 * Plain holder of three strings, filled by setters and read by getters with no checks, so any of
 * them may still be null when read.
 */
package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * One recently used service: its name, image and the skip model it opens.
 */
public class RecentItemDataBean extends BaseBean {

    private String name;
    private String imageUrl;
    /**
     * Stays the raw string as set; nothing here checks or parses it before a click handler uses
     * it.
     */
    private String skipModel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }
}
