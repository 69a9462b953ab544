/*
 * Holds one tag of a theme as plain getter and setter fields with no logic; NewSocialTopicBean
 * carries one of these in its tag field.
 */
package com.taldabex.community.business.newsocial.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * A tag within a theme.
 */
public class NewSocialThemeTagBean extends BaseBean {

    private String tagId;

    private String tagName;

    private String tagDesc;

    /**
     * The setter stores the caller's list itself rather than a copy, so later changes to that list
     * show through here.
     */
    private List<String> tagImg;

    /**
     * A primitive flag, so it reads false until it is set.
     */
    private boolean online;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagDesc() {
        return tagDesc;
    }

    public void setTagDesc(String tagDesc) {
        this.tagDesc = tagDesc;
    }

    public List<String> getTagImg() {
        return tagImg;
    }

    public void setTagImg(List<String> tagImg) {
        this.tagImg = tagImg;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
