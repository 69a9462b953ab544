package com.taldabex.cloud.business.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * One news item of community life: title, readers and how long it stays valid, as the server formats them.
 */
public class LifeNewsBean extends BaseBean {
    private String title;
    private String readerNum;
    private String validTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReaderNum() {
        return readerNum;
    }

    public void setReaderNum(String readerNum) {
        this.readerNum = readerNum;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }
}
