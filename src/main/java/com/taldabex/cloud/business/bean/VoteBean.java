package com.taldabex.cloud.business.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * One vote of community life: title, how many took part and how long it stays open, as the server formats them.
 */
public class VoteBean extends BaseBean {
    private String title;
    private String personNum;
    private String validTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPersonNum() {
        return personNum;
    }

    public void setPersonNum(String personNum) {
        this.personNum = personNum;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }
}
